/*
 * Drives a password-reset screen. The user enters a phone number, asks for a verification code,
 * then submits the code with a new password. requestVerifyCode starts a 60-second countdown on the
 * code button before sending its request. resetVerifyButton cancels that countdown and restores
 * the button when the code request fails, when the countdown ends, or when the reset call fails.
 * submitPasswordReset validates all three inputs and posts them as a JSON body; on success it
 * opens login and closes the host activity. The widget fields are assigned from outside this class
 * and can be null after the view is gone, which the timer code checks.
 */
package com.meltavan.ui.start;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;
import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ToastUtils;
import com.zenvira.tlib.util.ValidateUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.ui.Navigator;

import java.util.HashMap;

public class UserForgetFragment extends BaseRxEventFragment {

    /**
     * UserForgetFragment_ assigns these widget fields from the inflated layout and sets them back
     * to null in onDestroyView, so code that can run after the view is gone has to check for null.
     */
    EditText phoneInput;

    ImageView phoneClearButton;

    TextView verifyCodeButton;

    EditText verifyCodeInput;

    ImageView verifyCodeClearButton;

    EditText passwordInput;

    ImageView passwordClearButton;

    ImageView passwordEyeButton;

    TextView okButton;

    /**
     * Holds only the most recent countdown. startCountdown cancels the previous one through
     * resetVerifyButton before replacing it, and onDestroy cancels it so no tick runs after the
     * fragment ends.
     */
    private CountDownTimer countDownTimer;
    /**
     * All three inputs share this watcher. Any edit recomputes the OK button background from the
     * current text of every field, not just the field that changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The primary-dark shape is used only when all three fields are non-empty. A phone and
            // a code with no password gets the c7 shape. Only the background changes, so the
            // button stays clickable and submitPasswordReset does the real checks.
            if(!TextUtils.isEmpty(phoneInput.getText().toString())&& !TextUtils.isEmpty(verifyCodeInput.getText().toString())&&!TextUtils.isEmpty(passwordInput.getText().toString())){
                okButton.setBackgroundResource(R.drawable.shape_corner3_no_line_primarydark_bg);
            }else {
                okButton.setBackgroundResource(R.drawable.shape_corner3_no_line_c7_bg);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void onDataRefresh() {
    }

    void requestVerifyCode() {
        String phone = phoneInput.getText().toString().trim();
        // An invalid phone returns here, before the countdown starts, so the button stays enabled
        // and no request is sent.
        if (!ValidateUtils.isValidPhone(phone, false)) {
            return;
        }

        // The countdown starts before the request goes out, so the button is disabled from its
        // first tick. Each failure path in the callback calls resetVerifyButton(true) to undo
        // this.
        startCountdown();

        HashMap params = new HashMap();
        params.put("type", 2);// 2为忘记密码
        params.put("mobile", phone);

        // The map is serialised with Gson and turned into bytes by TextCodec, and those bytes are
        // the request body.
        byte[] body = TextCodec.stringToBytes(JsonUtil.gson.toJson(params));
        showLoadingDialog(true);

        ServiceFactory.getAuthApi()
                .sendVerifyCode(body)
                .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                .subscribe(new ApiSubscriber<PublicResp<Object>>() {
                    @Override
                    public void handleResult(boolean success,
                                             PublicResp<Object> resp) {
                        LogUtils.logError(UserForgetFragment.class,
                                "getVerifyCode", success,
                                JsonUtil.gson.toJson(resp));

                        // success and resp.isSuccess() are checked separately. A server-side
                        // failure shows the server's message, while a false success shows nothing
                        // here. Both paths restore the button and its retry text.
                        if (success) {
                            if (resp.isSuccess()) {
                                ToastUtils.showToast(getContext(),"验证码发送成功，请注意查收",R.mipmap.ttoast_ok, ResourceUtils.getColor(com.lanrevel.openmap.R.color.white),0);
                            } else {
                                AppContext.getInstance().toast(resp.getMsg());
                                resetVerifyButton(true);
                            }
                        } else {
                            resetVerifyButton(true);
                        }
                        // The loading dialog is hidden on every path, after the toast or the
                        // button reset.
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Checks run in order and stop at the first problem. Each check shows its own toast except the
     * phone check, which shows none here. Example: the code "123" fails the length test (3 < 4)
     * before the password is read.
     */
    private boolean validateResetInput() {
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
        if (TextUtils.isEmpty(password)) {
            AppContext.getInstance().toast("请设置密码");
            return false;
        }
        // The bounds 6 and 20 are passed to isValidPassword; any further rule on content is
        // decided there.
        if (!ValidateUtils.isValidPassword(password, 6, 20)) {
            AppContext.getInstance().toast("密码请使用6~20个字母和数字的组合");
            return false;
        }

        return true;
    }

    void submitPasswordReset() {
        if (!validateResetInput()) {
            return;
        }

        HashMap params = new HashMap();
        // Values are trimmed the same way as in validateResetInput, so " abc123 " is sent as
        // "abc123".
        params.put("code", verifyCodeInput.getText().toString().trim());
        params.put("mobile", phoneInput.getText().toString().trim());
        params.put("password", passwordInput.getText().toString().trim());

        byte[] body = TextCodec.stringToBytes(JsonUtil.gson.toJson(params));
        showLoadingDialog(true);

        ServiceFactory.getAuthApi()
                .resetPassword(body)
                .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                .subscribe(new ApiSubscriber<PublicResp<String>>() {
                    @Override
                    public void handleResult(boolean success,
                                             PublicResp<String> resp) {
                        LogUtils.logError(UserForgetFragment.class, "register",
                                success, JsonUtil.gson.toJson(resp));

                        // A transport failure and a server-side failure are handled alike here,
                        // with no message shown. The verify button is reset so that a fresh code
                        // can be requested.
                        if (success && resp.isSuccess()) {
                            ToastUtils.showToast(getContext(),"密码重置成功",R.mipmap.ttoast_ok, ResourceUtils.getColor(com.lanrevel.openmap.R.color.white),0);
                            // Login is opened first and then the host activity is finished, which
                            // removes this screen.
                            Navigator.gotoLogin(getHostActivity());
                            finishHostActivity();
                        } else {
                            resetVerifyButton(true);
                        }
                        hideLoadingDialog();
                    }
                });
        onDataRefresh();
    }

    @Override
    protected void initWidgets() {
        // The phone and code fields get only a clear button. The password field also gets the eye
        // button as the third argument.
        ViewUtils.bindInputActions(phoneInput, phoneClearButton, null);
        ViewUtils.bindInputActions(verifyCodeInput, verifyCodeClearButton, null);
        ViewUtils.bindInputActions(passwordInput, passwordClearButton,
                passwordEyeButton);

        // One watcher serves every input, which is why it reads all three fields itself.
        phoneInput.addTextChangedListener(textWatcher);
        verifyCodeInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        onDataRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a countdown that would otherwise go on calling onTick and onFinish
        // after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void startCountdown() {
        // Passing false cancels any running countdown and re-enables the button but keeps its
        // label, and the first tick then overwrites that label.
        resetVerifyButton(false);
        // 60000 ms in 1000 ms steps gives about sixty ticks, each showing the remaining whole
        // seconds.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The view may be gone while the fragment lives; the countdown goes on.
                if (verifyCodeButton == null) {
                    return;
                }
                verifyCodeButton.setEnabled(false);
                verifyCodeButton.setAlpha(0.5f);
                // Integer division truncates, so 59400 ms left shows "59s".
                verifyCodeButton.setText("重新获取 "
                        + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // When the time runs out, the button is re-enabled with its retry text.
                resetVerifyButton(true);
            }
        }.start();
    }

    /**
     * Can be called while the countdown runs or after it. Cancelling a finished or
     * already-cancelled CountDownTimer has no effect, and a null button after the view is gone is
     * skipped.
     */
    public void resetVerifyButton(boolean clearText) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (verifyCodeButton != null) {
            verifyCodeButton.setEnabled(true);
            verifyCodeButton.setAlpha(1f);
            // With false, the current label stays, which startCountdown relies on.
            if (clearText) {
                verifyCodeButton.setText("重新获取");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout comes from the app's R class, unlike the drawables and mipmaps, which use the
        // imported library R.
        return com.brivaro.zdcy.R.layout.start_forget;
    }
}
