/*
 * Runs the "forgot payment password" screen, where the user gets a code sent to their phone and
 * uses it to set a new six-character password. The verify-code button calls requestVerifyCode,
 * which checks the phone number, starts a 60-second countdown that locks the button, and posts the
 * number to the auth API; a failed request cancels the countdown and unlocks the button. The OK
 * button calls resetPassword, which validates the code and password, posts them to the card API,
 * and closes the host activity on success. The view fields and click wiring are set by
 * WalletPasswordForgetFragment_, which nulls them in onDestroyView. For that reason the timer
 * callbacks check for null before using the button.
 */
package com.meltavan.ui.wallet;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ToastUtils;
import com.zenvira.tlib.util.ValidateUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.meltavan.rest.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class WalletPasswordForgetFragment extends BaseRxEventFragment {
    /**
     * Package-private and never assigned here: WalletPasswordForgetFragment_ sets these in
     * onViewChanged and clears them in onDestroyView, so they are null outside the view's
     * lifetime.
     */
    EditText phoneInput;
    TextView verifyCodeButton;
    EditText verifyCodeInput;
    ImageView verifyCodeDeleteIcon;
    EditText passwordInput;
    ImageView passwordDeleteIcon;
    ImageView passwordEyeIcon;

    TextView okButton;
    /**
     * Holds the timer from the latest startCountDown call; resetVerifyCodeButton and onDestroy
     * cancel it so ticks stop touching the button.
     */
    private CountDownTimer countDownTimer;


    /**
     * An invalid phone returns before the countdown starts, so the button stays usable. Otherwise
     * the button is locked first and only unlocked again if the request fails or the countdown
     * ends.
     */
    void requestVerifyCode() {
        String phone = phoneInput.getText().toString().trim();
        if (!ValidateUtils.isValidPhone(phone, false)) {
            return;
        }
        startCountDown();
        Map<String, Object> map = new HashMap<>();
        map.put("type", 6);
        map.put("mobile", phone);
        // The request body is the JSON of the map, turned into bytes by TextCodec.stringToBytes.
        byte[] body = TextCodec.stringToBytes(JsonUtil.GSON.toJson(map));
        showLoadingDialog(true);
        ServiceFactory.getAuthApi().sendVerifyCode(body)
                .compose(RxLifecycleTransformers.getInstance().<PublicResp<Object>>bindFragment(this))
                .subscribe(new ApiSubscriber<PublicResp<Object>>() {
                    @Override
                    public void handleResult(boolean ok, PublicResp<Object> response) {
                        LogUtils.logError(WalletPasswordForgetFragment.class, "getVerifyCode", ok, JsonUtil.GSON.toJson(response));
                        if (ok) {
                            if (response.isSuccess()) {
                                ToastUtils.showToast(getContext(), "验证码发送成功，请注意查收", R.mipmap.ttoast_ok, ResourceUtils.getColor(com.lanrevel.openmap.R.color.white), 0);
                            } else {
                                AppContext.getInstance().toast(response.getMsg());
                                // Passing true cancels the countdown and restores the "重新获取"
                                // label, so the user can ask for a new code at once.
                                resetVerifyCodeButton(true);
                            }
                        } else {
                            resetVerifyCodeButton(true);
                        }
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Checks phone, then code, then password, and stops at the first failure. The code must be at
     * least 4 characters after trimming, so "123" fails. The password must be exactly 6, so
     * "12345" fails and "123456" passes.
     */
    private boolean validateInput() {
        String phone = phoneInput.getText().toString().trim();
        if (!ValidateUtils.isValidPhone(phone, false)) {
            return false;
        }
        String verifyCode = verifyCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 4) {
            AppContext.getInstance().toast("请正确填写验证码");
            return false;
        }

        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password) || password.length() != 6) {
            // The password error reuses the input's hint text as its message.
            AppContext.getInstance().toast(passwordInput.getHint().toString());
            return false;
        }
        return true;
    }

    /**
     * The phone number is not sent; only the code and the new password go to the card API.
     */
    void resetPassword() {
        if (!validateInput()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("code", verifyCodeInput.getText().toString().trim());
        map.put("password", passwordInput.getText().toString().trim());
        // The screen has one password field, so the same value is sent as both password and
        // confirm.
        map.put("confirm", passwordInput.getText().toString().trim());
        byte[] body = TextCodec.stringToBytes(JsonUtil.GSON.toJson(map));
        showLoadingDialog(true);
        ServiceFactory.getCardApi().resetWalletPassword(body)
                .compose(RxLifecycleTransformers.getInstance().<PrivateResp>bindFragment(this))
                .subscribe(new ApiSubscriber<PrivateResp>() {
                    @Override
                    public void handleResult(boolean ok, PrivateResp response) {
                        LogUtils.logError(WalletPasswordForgetFragment.class, "register", ok, JsonUtil.GSON.toJson(response));
                        // Only a request that is both ok and successful closes the screen. Any
                        // failure leaves the inputs in place and shows no message from this
                        // callback.
                        if (ok && response.isSuccess()) {
                            ToastUtils.showToast(getContext(), "支付密码重置成功", R.mipmap.ttoast_ok, ResourceUtils.getColor(com.lanrevel.openmap.R.color.white), 0);
                            finishHostActivity();
                        }
                        hideLoadingDialog();
                    }
                });

        updateState();
    }

    public void updateState() {

    }

    /**
     * Shared by the code and password inputs. It only changes the OK button's alpha and never
     * disables it, so validateInput still does the real checks on click.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the untrimmed text, so a field holding only spaces counts as filled here but
            // fails validateInput later.
            if (!TextUtils.isEmpty(phoneInput.getText().toString()) &&
                    !TextUtils.isEmpty(verifyCodeInput.getText().toString()) &&
                    !TextUtils.isEmpty(passwordInput.getText().toString())) {
                okButton.setAlpha(1.0f);
            } else {
                okButton.setAlpha(0.3f);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void initWidgets() {
        // Prefills the phone from the stored user. Since phoneInput has no watcher, the OK
        // button's alpha changes only when the code or password text changes.
        phoneInput.setText(AppState.loadUser().mobile);
        ViewUtils.bindInputActions(verifyCodeInput, verifyCodeDeleteIcon, null);
        ViewUtils.bindInputActions(passwordInput, passwordDeleteIcon, passwordEyeIcon);
        verifyCodeInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        updateState();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops further ticks once the fragment is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }


    /**
     * Runs for 60 s with 1 s ticks; each tick disables the button and shows the remaining seconds.
     * onFinish unlocks the button again.
     */
    private void startCountDown() {
        // Cancels any countdown still running so two timers never drive the button at once.
        resetVerifyCodeButton(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Re-disabled on every tick, so the button stays locked for the whole countdown
                // even if something re-enables it. While the view is gone the countdown goes on
                // without a button.
                if (verifyCodeButton == null) {
                    return;
                }
                verifyCodeButton.setEnabled(false);
                verifyCodeButton.setAlpha(0.5f);
                // Integer division drops the remainder: with 59400 ms left the label reads
                // "(59)重新获取 ".
                verifyCodeButton.setText("(" + millisUntilFinished / 1000 + ")" + "重新获取 ");
            }

            @Override
            public void onFinish() {
                resetVerifyCodeButton(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancels the countdown and re-enables the button. startCountDown passes false to keep the
     * current label, while the failure and finish paths pass true to restore "重新获取".
     */
    public void resetVerifyCodeButton(boolean resetText) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The button may already be null from onDestroyView when a late response or timer callback
        // arrives.
        if (verifyCodeButton != null) {
            verifyCodeButton.setEnabled(true);
            verifyCodeButton.setAlpha(1.0f);
            if (resetText) {
                verifyCodeButton.setText("重新获取");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return com.brivaro.zdcy.R.layout.fragment_pay_password_forget;
    }
}
