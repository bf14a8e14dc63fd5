/*
 * Runs the screen where a signed-in user enters a phone number, an SMS verification code and a
 * password, and binds them to the account through the auth API. One shared text watcher recolours
 * the submit button, and requestVerifyCode starts a 60-second countdown on the code button before
 * sending, resetting it when the send fails. bindPhone validates the fields, sends them as a
 * TextCodec-encoded JSON body, then posts event 20047 and restarts the main screen. A back press
 * is routed to a logout request, and the host closes only after that succeeds. The view fields are
 * filled in by UserPhoneFragment_, and the countdownTimer field is shared by startCountDown,
 * resetVerifyButton and onDestroy.
 */
package com.meltavan.ui.start;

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
import com.zenvira.tlib.base.BaseActivity;
import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.base._BaseRxEventActivity;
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
import com.meltavan.AppContext2;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.User;
import com.meltavan.ui.Navigator;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * View fields are package-private so the subclass can assign them after the layout exists and
 * clear them again when the view is destroyed.
 */
public class UserPhoneFragment extends BaseRxEventFragment {

    /**
     * Null until the subclass binds the layout, and null again after onDestroyView, so code that
     * can run outside that window has to check.
     */
    EditText phoneInput;
    ImageView phoneClearButton;

    TextView verifyCodeButton;
    EditText verifyCodeInput;
    ImageView verifyCodeClearButton;

    EditText passwordInput;
    ImageView passwordClearButton;
    ImageView passwordToggleButton;

    TextView submitButton;


    @Override
    protected int getLayoutId() {
        return com.brivaro.zdcy.R.layout.start_bindphone;
    }

    /**
     * Holds the most recent countdown, or null before the first send request; each new countdown
     * replaces it after the old one is cancelled.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected void initWidgets() {
        LogUtils.logError(UserPhoneFragment.class, "initView");
        // Installed on each widget setup, so the host's back handling goes through logoutAndFinish
        // for as long as this fragment is shown.
        setupBackListener();
        // The third argument is the visibility toggle, so only the password field gets one; phone
        // and code get just a clear button.
        ViewUtils.bindInputActions(phoneInput, phoneClearButton, null);
        ViewUtils.bindInputActions(verifyCodeInput, verifyCodeClearButton, null);
        ViewUtils.bindInputActions(passwordInput, passwordClearButton, passwordToggleButton);
        // All three fields share one watcher, so an edit in any of them re-checks all three.
        phoneInput.addTextChangedListener(textWatcher);
        verifyCodeInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        refreshData();
    }


    /**
     * Only the background changes; the button stays clickable with empty fields, and bindPhone
     * relies on validateInput to reject them.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks untrimmed text, so a field holding only spaces counts as filled here and
            // turns the button dark, while validateInput trims it to empty and rejects it.
            if (TextUtils.isEmpty(phoneInput.getText().toString()) ||
                    TextUtils.isEmpty(verifyCodeInput.getText().toString()) ||
                    TextUtils.isEmpty(passwordInput.getText().toString())) {
                submitButton.setBackgroundResource(R.drawable.shape_corner3_no_line_c7_bg);
            } else {
                submitButton.setBackgroundResource(R.drawable.shape_corner3_no_line_primarydark_bg);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks after the fragment is destroyed; between onDestroyView and onDestroy the
        // timer still runs, which the null check in onTick covers.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void startCountDown() {
        // Cancels any running countdown first so two timers never write to the same button; the
        // label is left as it is because the first tick replaces it.
        resetVerifyButton(false);
        // 60 000 ms total with a tick every 1000 ms; the integer division truncates, so 59 999 ms
        // left shows 59 and the count ends near 1 before onFinish.
        countDownTimer =
                new CountDownTimer(60_000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The view may be gone while the fragment lives; the countdown goes on.
                        if (verifyCodeButton == null) {
                            return;
                        }
                        verifyCodeButton.setEnabled(false);
                        verifyCodeButton.setAlpha(0.5f);
                        verifyCodeButton.setText("(" + millisUntilFinished / 1000 + ")重新获取 ");
                    }

                    @Override
                    public void onFinish() {
                        // resetVerifyButton(true) re-enables the button and restores the plain
                        // retry label once the minute is over.
                        UserPhoneFragment.this.resetVerifyButton(true);
                    }
                }.start();
    }

    /**
     * Called with false when a new countdown starts and with true when a countdown ends or a send
     * fails; it does nothing to the view when the view is gone.
     */
    public void resetVerifyButton(boolean resetText) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (verifyCodeButton != null) {
            verifyCodeButton.setEnabled(true);
            verifyCodeButton.setAlpha(1f);
            if (resetText) {
                verifyCodeButton.setText("重新获取");
            }
        }
    }


    /**
     * Casts the host, so this fragment needs a _BaseRxEventActivity host or the cast throws
     * ClassCastException.
     */
    private void setupBackListener() {
        ((_BaseRxEventActivity) getHostActivity()).setOnBackListener(new BaseActivity.BackListener() {
            @Override
            public boolean shouldFinish() {
                logoutAndFinish();
                // Returns false so the host does not close on back; closing waits for the logout
                // response.
                return false;
            }
        });
    }

    private void logoutAndFinish() {
        // The dialog is hidden in handleResult whatever the outcome, so every path that reaches
        // the callback clears it.
        showLoadingDialog(true);
        ServiceFactory.getAuthApi()
                .logout()
                .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                .subscribe(new ApiSubscriber<PrivateResp>() {
                    @Override
                    public void handleResult(boolean success, PrivateResp result) {
                        // Needs both the subscriber's success flag and the response's own
                        // isSuccess(); otherwise the user stays on this screen with the dialog
                        // hidden.
                        if (success && result.isSuccess()) {
                            UserPhoneFragment.this.finishHostActivity();
                            // Session state is cleared after the host has been asked to finish,
                            // and only on a successful logout.
                            AppContext2.getInstance().clearWhenLogout();
                        }
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    public void handleEvent(Integer event, HashMap data) {
        // Event 20001 closes the host as well; codes not listed here are ignored.
        switch (event) {
            case 20001:
                finishHostActivity();
                break;
            // posted after a successful phone binding
            case 20047:
                LogUtils.logError(UserPhoneFragment.class, "UserPhoneBindOk  finish");
                finishHostActivity();
                break;
        }
    }

    void requestVerifyCode() {
        String phone = phoneInput.getText().toString().trim();
        // An invalid number stops here, before the countdown starts or any request is sent.
        if (!ValidateUtils.isValidPhone(phone, false)) {
            return;
        }
        // The countdown starts before the request, so the button is disabled while the request is
        // in flight; the failure branches below undo it.
        startCountDown();
        HashMap map = new HashMap();
        // This screen sends type 7; the registration screen sends 1 to the same endpoint.
        map.put("type", 7);
        map.put("mobile", phone);
        // The map is turned into JSON with the shared Gson and then into bytes by TextCodec, and
        // those bytes are the request body.
        byte[] bytes = TextCodec.stringToBytes(JsonUtil.gson.toJson(map));
        showLoadingDialog(true);
        ServiceFactory.getAuthApi()
                .sendVerifyCode(bytes)
                .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                .subscribe(new ApiSubscriber<PublicResp<Object>>() {
                    @Override
                    public void handleResult(boolean success, PublicResp<Object> result) {
                        LogUtils.logError(UserPhoneFragment.class, "getVerifyCode", success, JsonUtil.gson.toJson(result));
                        if (success) {
                            // A send that is rejected or does not complete re-enables the button
                            // at once, so the user need not wait out the minute.
                            if (result.isSuccess()) {
                                ToastUtils.showToast(getContext(),
                                        "验证码发送成功，请注意查收",
                                        R.mipmap.ttoast_ok,
                                        ResourceUtils.getColor(com.lanrevel.openmap.R.color.white), 0);
                            } else {
                                AppContext.getInstance().toast(result.getMsg());
                                resetVerifyButton(true);
                            }
                        } else {
                            resetVerifyButton(true);
                        }
                        hideLoadingDialog();
                    }
                });
    }


    /**
     * Checks run in order (phone, code, empty password, password rule), and the first failure
     * shows its toast and stops; a code must be at least 4 characters after trimming, so "123"
     * fails, and the password is checked for a length of 6 to 20.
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
        if (TextUtils.isEmpty(password)) {
            AppContext.getInstance().toast("请设置密码");
            return false;
        }
        if (!ValidateUtils.isValidPassword(password, 6, 20)) {
            AppContext.getInstance().toast("密码请使用6~20个字母和数字的组合");
            return false;
        }
        return true;
    }


    /**
     * Nothing is sent unless validateInput passes; the loading dialog then covers the request
     * until handleResult runs.
     */
    void bindPhone() {
        if (!validateInput()) {
            return;
        }
        HashMap map = new HashMap();
        // Values are trimmed the same way as in validateInput, so the text that was checked is the
        // text that is sent.
        map.put("code", verifyCodeInput.getText().toString().trim());
        map.put("mobile", phoneInput.getText().toString().trim());
        map.put("password", passwordInput.getText().toString().trim());
        byte[] bytes = TextCodec.stringToBytes(JsonUtil.gson.toJson(map));
        showLoadingDialog(true);
        ServiceFactory.getAuthApi()
                .bindPhone(bytes)
                .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                .subscribe(new ApiSubscriber<PublicResp<User>>() {
                    @Override
                    public void handleResult(boolean success, PublicResp<User> result) {
                        LogUtils.logError(UserPhoneFragment.class, "bindPhone", success, JsonUtil.gson.toJson(result));
                        if (success && result.isSuccess()) {
                            ToastUtils.showToast(getContext(),
                                    "手机号绑定成功",
                                    R.mipmap.ttoast_ok,
                                    ResourceUtils.getColor(com.lanrevel.openmap.R.color.white), 0);
                            // Posted before finishBinding; this fragment also receives 20047 in
                            // handleEvent, which finishes the host.
                            EventBus.getDefault().post(20047);
                            finishBinding();
                        }
                        hideLoadingDialog();
                    }
                });
        // Runs right after subscribing, not when the response arrives, and does nothing in this
        // class.
        refreshData();
    }

    /**
     * Finishes the host, posts 20002 to the default EventBus, then asks Navigator to restart the
     * main screen from the host activity.
     */
    private void finishBinding() {
        finishHostActivity();
        EventBus.getDefault().post(20002);
        Navigator.restartMain(getHostActivity(), null);
    }


    /**
     * Empty here; called from initWidgets and bindPhone.
     */
    public void refreshData() {
    }


}
