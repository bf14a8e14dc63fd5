/*
 * Runs the sign-up screen: a phone number, SMS verification code and password, with an agreement
 * checkbox that must be ticked. The verification-code countdown and the submit-button recolouring
 * work as on the phone-binding screen, but the code request sends type 1. registerUser validates
 * the fields, sends them TextCodec-encoded to the register endpoint, and on success opens the
 * login screen and finishes the host. Other handlers open the agreement page or go straight back
 * to login. The view fields are filled in by UserRegisterFragment_, and countDownTimer is shared
 * by startCountDown, resetVerifyButton and onDestroy.
 */
package com.meltavan.ui.start;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ToastUtils;
import com.zenvira.tlib.util.ValidateUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.RegisterResult;
import com.meltavan.ui.Navigator;

import java.util.HashMap;

/**
 * View fields are package-private so the subclass can set and clear them as the view is created
 * and destroyed.
 */
public class UserRegisterFragment extends BaseRxEventFragment {

    EditText phoneInput;
    ImageView phoneClearButton;

    TextView verifyCodeButton;
    EditText verifyCodeInput;
    ImageView verifyCodeClearButton;

    EditText passwordInput;
    ImageView passwordClearButton;
    ImageView passwordToggleButton;

    TextView submitButton;

    /**
     * The agreement link opens the web page and the checkbox gates registration; neither is
     * watched by the text watcher.
     */
    TextView agreementLink;
    CheckBox agreementCheckBox;


    @Override
    protected int getLayoutId() {
        return com.brivaro.zdcy.R.layout.start_register;
    }


    /**
     * Latest countdown, null until the first code request; cancelled on reset and in onDestroy.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected void initWidgets() {
        ViewUtils.bindInputActions(phoneInput, phoneClearButton, null);
        ViewUtils.bindInputActions(verifyCodeInput, verifyCodeClearButton, null);
        ViewUtils.bindInputActions(passwordInput, passwordClearButton, passwordToggleButton);
        // One watcher on all three fields, so any edit re-evaluates the full set.
        phoneInput.addTextChangedListener(textWatcher);
        verifyCodeInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        refreshData();
    }


    /**
     * Only the submit background reacts to the fields; the checkbox plays no part here, and clicks
     * still reach registerUser whatever colour is shown.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Untrimmed text is tested, so spaces alone count as input here, even though
            // validateInput later trims and rejects them.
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

    /**
     * Adds nothing beyond the superclass; the subclass's onCreate wraps this call with its
     * view-notifier setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so it does not keep ticking after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void startCountDown() {
        // Cancelling the old timer first keeps a second tap from leaving two countdowns running on
        // one button.
        resetVerifyButton(false);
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
                        UserRegisterFragment.this.resetVerifyButton(true);
                    }
                }.start();
    }

    /**
     * Also called by the send callback on failure, so the button becomes usable again without
     * waiting for onFinish.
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


    void requestVerifyCode() {
        String phone = phoneInput.getText().toString().trim();
        // A number that fails the phone check stops everything, with no countdown and no request.
        if (!ValidateUtils.isValidPhone(phone, false)) {
            return;
        }
        startCountDown();
        HashMap map = new HashMap();
        // Type 1 is sent here, where the phone-binding screen sends 7, to the same sendVerifyCode
        // endpoint.
        map.put("type", 1);
        map.put("mobile", phone);
        byte[] bytes = TextCodec.stringToBytes(JsonUtil.gson.toJson(map));
        showLoadingDialog(true);
        ServiceFactory.getAuthApi()
                .sendVerifyCode(bytes)
                .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                .subscribe(new ApiSubscriber<PublicResp<Object>>() {
                    @Override
                    public void handleResult(boolean success, PublicResp<Object> result) {
                        LogUtils.logError(UserRegisterFragment.class, "getVerifyCode", success, JsonUtil.gson.toJson(result));
                        // Either a missing success flag or a response whose isSuccess() is false
                        // re-enables the button; only a fully accepted send keeps the countdown
                        // running.
                        if (success) {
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
     * The agreement check comes first, so with the box unticked no other field is looked at.
     */
    private boolean validateInput() {
        if (!agreementCheckBox.isChecked()) {
            AppContext.getInstance().toast("请阅读星途用户协议");
            return false;
        }
        String phone = phoneInput.getText().toString().trim();
        if (!ValidateUtils.isValidPhone(phone, false)) {
            return false;
        }
        String verifyCode = verifyCodeInput.getText().toString().trim();
        // Fewer than 4 characters after trimming is rejected, so " 12 " becomes "12" and fails.
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 4) {
            AppContext.getInstance().toast("请正确填写验证码");
            return false;
        }
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            AppContext.getInstance().toast("请设置密码");
            return false;
        }
        // Length bounds 6 and 20 are passed to isValidPassword, which does the actual rule check.
        if (!ValidateUtils.isValidPassword(password, 6, 20)) {
            AppContext.getInstance().toast("密码请使用6~20个字母和数字的组合");
            return false;
        }
        return true;
    }


    /**
     * Sends nothing unless validation passes; the loading dialog stays up until the callback hides
     * it.
     */
    void registerUser() {
        if (!validateInput()) {
            return;
        }
        HashMap map = new HashMap();
        // Trimmed values, matching those checked in validateInput.
        map.put("code", verifyCodeInput.getText().toString().trim());
        map.put("mobile", phoneInput.getText().toString().trim());
        map.put("password", passwordInput.getText().toString().trim());
        byte[] bytes = TextCodec.stringToBytes(JsonUtil.gson.toJson(map));
        showLoadingDialog(true);
        ServiceFactory.getAuthApi()
                .register(bytes)
                .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                .subscribe(new ApiSubscriber<PublicResp<RegisterResult>>() {
                    @Override
                    public void handleResult(boolean success, PublicResp<RegisterResult> result) {
                        LogUtils.logError(UserRegisterFragment.class, "register", success, JsonUtil.gson.toJson(result));
                        if (success && result.isSuccess()) {
                            ToastUtils.showToast(getContext(),
                                    "注册成功",
                                    R.mipmap.ttoast_ok,
                                    ResourceUtils.getColor(com.lanrevel.openmap.R.color.white), 0);
                            RegisterResult loginResult = result.getData();
                            // Opens login before finishing the host, so the user lands on the
                            // login screen rather than on whatever sat below the host.
                            Navigator.gotoLogin(getHostActivity());
                            finishHostActivity();
                        }
                        hideLoadingDialog();
                    }
                });
        // Runs at once after subscribing rather than after the response, and has an empty body in
        // this class.
        refreshData();
    }


    void openAgreement() {
        // Opens ServerUrls.protocolUrl through Navigator.startWebActivity, passing the other
        // arguments as fixed values.
        Navigator.startWebActivity(getHostActivity(), "", ServerUrls.protocolUrl, false, false, 0, false);
    }

    /**
     * Reached from the login view's click handler; it behaves the same as navigateBack.
     */
    void openLogin() {
        Navigator.gotoLogin(getHostActivity());
        finishHostActivity();
    }


    /**
     * Reached from the login action in the options menu; opens login and finishes the host.
     */
    public void navigateBack() {
        Navigator.gotoLogin(getHostActivity());
        finishHostActivity();
    }


    /**
     * Empty hook, called from initWidgets and registerUser.
     */
    public void refreshData() {
    }

}
