/*
 * Lets the user move the account to a new mobile number in two steps. First, requestVerifyCode
 * asks the auth API to send a code to the typed number and starts a 60-second countdown on the
 * code button. Then submitPhoneChange sends the code and number to changeMobile. countDownTimer is
 * state shared by those requests, onDestroy and setCodeButtonEnabled, which cancels it whenever
 * the button is re-enabled. A successful change posts an integer event on the default EventBus and
 * closes the host activity.
 */
package com.meltavan.ui.slidemenu;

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
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.rest.TextCodec;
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
import com.meltavan.ui.start.UserForgetFragment;

import java.util.HashMap;

public class ChangePhoneFragment extends BaseRxEventFragment {

    TextView oldPhoneText;
    EditText phoneEdit;
    ImageView phoneDel;
    TextView verifyCodeButton;
    EditText verifyCodeEdit;
    ImageView verifyCodeDel;

    TextView okButton;

    /**
     * Holds only the latest timer. Each startCountdown replaces it, and onDestroy cancels whatever
     * is stored here.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initWidgets() {
        ViewUtils.bindInputActions(phoneEdit, phoneDel, null);
        ViewUtils.bindInputActions(verifyCodeEdit, verifyCodeDel, null);

        phoneEdit.addTextChangedListener(textWatcher);
        verifyCodeEdit.addTextChangedListener(textWatcher);
        // The header is filled from AppState's stored user at setup time. If no user is loaded,
        // the header is left as the layout had it.
        showCurrentPhone();
    }

    /**
     * Reached from the code button click.
     */
    void requestVerifyCode() {
        String phone = phoneEdit.getText().toString().trim();
        // An invalid number returns before the countdown starts, so the button stays enabled.
        if (!ValidateUtils.isValidPhone(phone, false))
            return;
        // The countdown starts before the request is sent, so the button is locked even while the
        // call is pending. The failure paths below unlock it.
        startCountdown();

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 3);
        params.put("mobile", phone);
        byte[] data = TextCodec.stringToBytes(JsonUtil.gson.toJson(params));
        showLoadingDialog(true);
        ServiceFactory.getAuthApi().sendVerifyCode(data)
                .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                .subscribe(new ApiSubscriber<PublicResp<Object>>() {
                    @Override
                    public void handleResult(boolean ok, PublicResp<Object> resp) {
                        LogUtils.logError(UserForgetFragment.class, "getVerifyCode", ok,
                                JsonUtil.gson.toJson(resp));
                        // On success the timer keeps running and the button stays locked until
                        // onFinish. A server refusal shows its message and a failed call shows
                        // nothing. In both cases the timer is cancelled and the button is
                        // re-enabled with reset text.
                        if (ok) {
                            if (resp.isSuccess()) {
                                ToastUtils.showToast(
                                        getContext(), "验证码发送成功，请注意查收",
                                        R.mipmap.ttoast_ok,
                                        ResourceUtils.getColor(com.lanrevel.openmap.R.color.white), 0);
                            } else {
                                AppContext.getInstance().toast(resp.getMsg());
                                setCodeButtonEnabled(true);
                            }
                        } else {
                            setCodeButtonEnabled(true);
                        }
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Requires a number that passes isValidPhone and a trimmed code of at least 4 characters. For
     * example, "123" fails and "1234" passes. No upper length is checked.
     */
    private boolean validateCodeInput() {
        String phone = phoneEdit.getText().toString().trim();
        if (!ValidateUtils.isValidPhone(phone, false))
            return false;
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 4) {
            AppContext.getInstance().toast("请正确填写验证码");
            return false;
        }
        return true;
    }

    /**
     * Reached from the OK button click.
     */
    void submitPhoneChange() {
        if (!validateCodeInput())
            return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", verifyCodeEdit.getText().toString().trim());
        params.put("mobile", phoneEdit.getText().toString().trim());
        byte[] data = TextCodec.stringToBytes(JsonUtil.gson.toJson(params));
        showLoadingDialog(true);
        ServiceFactory.getAuthApi().changeMobile(data)
                .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                .subscribe(new ApiSubscriber<PublicResp<String>>() {
                    @Override
                    public void handleResult(boolean ok, PublicResp<String> resp) {
                        // Only ok together with isSuccess counts. Any other outcome calls
                        // setCodeButtonEnabled(true), which also cancels a running countdown, so
                        // the user can request a new code at once.
                        if (ok && resp.isSuccess()) {
                            ToastUtils.showToast(getContext(), "手机号修改成功",
                                    R.mipmap.ttoast_ok,
                                    ResourceUtils.getColor(com.lanrevel.openmap.R.color.white), 0);
                            // The int is posted as a boxed Integer, and EventBus delivers it to
                            // subscribers whose event parameter accepts that type.
                            org.greenrobot.eventbus.EventBus.getDefault().post(20004);
                            finishHostActivity();
                        } else {
                            setCodeButtonEnabled(true);
                        }
                        hideLoadingDialog();
                    }
                });
        // Runs right after subscribing, before any response arrives, so it shows the stored number
        // as it stands at that moment.
        showCurrentPhone();
    }

    public void showCurrentPhone() {
        if (AppState.loadUser() != null) {
            // The stored mobile is passed through maskText with bounds 3 and 7 and the "*"
            // character before display.
            oldPhoneText.setText("您当前的手机号为 " + ViewUtils.maskText(AppState.loadUser().mobile, 3, 7, "*"));
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads both fields rather than s, so either field's change restyles the button.
            // Untrimmed spaces count as filled.
            if (TextUtils.isEmpty(phoneEdit.getText().toString())
                    || TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                okButton.setBackgroundResource(com.zenvira.tlib.R.drawable.shape_corner3_no_line_c7_bg);
            } else {
                okButton.setBackgroundResource(com.zenvira.tlib.R.drawable.shape_corner3_no_line_primarydark_bg);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Cancelling here stops onTick and onFinish from running after the fragment is destroyed. By
     * then the view fields have already been nulled by the subclass's onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Disables the button, then ticks about once a second for 60000 ms. The label uses integer
     * division, so 45300 ms left shows 45s.
     */
    private void startCountdown() {
        setCodeButtonEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The view may be gone while the fragment lives; the countdown goes on.
                if (verifyCodeButton == null) {
                    return;
                }
                verifyCodeButton.setEnabled(false);
                verifyCodeButton.setAlpha(0.5f);
                verifyCodeButton.setText("重新获取 " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Re-enables the button and resets its text once the countdown ends. Cancelling a
                // finished timer inside setCodeButtonEnabled has no further effect.
                setCodeButtonEnabled(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancels any running countdown, then enables the button at full opacity when it exists. The
     * text is replaced only when resetText is true; otherwise the last countdown label stays.
     * Every caller shown here passes true.
     */
    public void setCodeButtonEnabled(boolean resetText) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (verifyCodeButton != null) {
            verifyCodeButton.setEnabled(true);
            verifyCodeButton.setAlpha(1f);
            if (resetText) {
                verifyCodeButton.setText("重新获取");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return com.brivaro.zdcy.R.layout.fragment_change_phone;
    }

}
