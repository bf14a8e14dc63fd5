/*
 * Runs the phone-and-password login screen and its exits to forgot password, register and WeChat
 * login. login validates both inputs and posts them as a JSON body. On a successful answer it
 * stores the returned user and its token, then calls onLoginSuccess, which posts event 20002,
 * restarts the main screen and finishes the host activity. handleEvent sends event 20037 down the
 * same onLoginSuccess path, while 20001 only closes the host activity. One text watcher recolours
 * the OK button from both inputs.
 */
package com.meltavan.ui.start;

import android.animation.Animator;
import android.os.Bundle;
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
import com.zenvira.tlib.util.AnimatorUtils;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ToastUtils;
import com.zenvira.tlib.util.ValidateUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppPrefs;
import com.meltavan.AppState;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.User;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.wxapi.WXEntryActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginFragment extends BaseRxEventFragment {

    EditText phoneInput;

    ImageView phoneClearButton;

    EditText passwordInput;

    ImageView passwordClearButton;

    ImageView passwordEyeButton;

    TextView okButton;

    private AnimatorUtils.EmptyAnimatorListener animatorListener = new AnimatorUtils.EmptyAnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
        }
    };
    /**
     * Attached to both inputs. Each edit reads both fields, so the OK background reflects the pair
     * and not only the field being typed in.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the background changes here. The button stays clickable, and login does the
            // real checks.
            if(!TextUtils.isEmpty(phoneInput.getText().toString())&&!TextUtils.isEmpty(passwordInput.getText().toString())){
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

    @Override
    public void handleEvent(Integer eventId, HashMap params) {
        // Event ids not listed in this switch are ignored.
        switch (eventId) {
            case 20001:
                finishHostActivity();
                break;
            case 20037:
                onLoginSuccess();
                break;
        }
    }

    void openForgetPassword() {
        // The host activity is not finished here, unlike in goRegister.
        Navigator.gotoResetPassword(getHostActivity());
    }

    public void goRegister() {
        Navigator.gotoRegister(getHostActivity());
        finishHostActivity();
    }

    /**
     * The phone is checked first and shows no toast here. Then the trimmed password must be
     * non-empty and 6 to 20 characters long; " 12345 " trims to 5 characters and is refused.
     */
    private boolean validateLoginInput() {
        String phone = phoneInput.getText().toString().trim();
        if (!ValidateUtils.isValidPhone(phone, false)) {
            return false;
        }
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            AppContext.getInstance().toast("请输入密码");
            return false;
        }
        if (password.length() < 6 || password.length() > 20) {
            AppContext.getInstance().toast("密码长度不正确");
            return false;
        }

        return true;
    }

    void login() {
        if (!validateLoginInput()) {
            return;
        }

        JSONObject params = new JSONObject();
        // Declared final so the response callback can copy it into the saved user.
        final String phone = phoneInput.getText().toString().trim();
        try {
            params.put("mobile", phone);
            params.put("password", passwordInput.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Built with org.json rather than Gson, but the body is again the JSON text turned into
        // bytes by TextCodec.
        byte[] body = TextCodec.stringToBytes(params.toString());
        showWaitingDialog("正在登录......");

        ServiceFactory.getAuthApi()
                .login(body)
                .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                .subscribe(new ApiSubscriber<PublicResp<User>>() {
                    @Override
                    public void handleResult(boolean success,
                                             PublicResp<User> resp) {
                        // The response carries the session token, so only the outcome is logged.
                        LogUtils.logError(UserLoginFragment.class, "login",
                                success, resp != null ? resp.getMsg() : null);
                        // After a failed call, resp is not read: the dialog is hidden and the
                        // method returns.
                        if (!success) {
                            hideWaitingDialog();
                            return;
                        }

                        // A server-side failure shows no message and only reaches
                        // hideWaitingDialog below.
                        if (resp.isSuccess()) {
                            ToastUtils.showToast(getContext(),"登录成功",R.mipmap.ttoast_ok, ResourceUtils.getColor(com.lanrevel.openmap.R.color.white),0);
                            User user = resp.getData();
                            // The typed phone is set on the user before saving, so the stored
                            // record holds the number used to log in.
                            user.mobile = phone;

                            AppState.saveUser(user);
                            // The token is also written on its own under the key SP_user_token
                            // through AppPrefs.getInstance2().
                            AppPrefs.getInstance2().putString(
                                    "SP_user_token", user.token);

                            // onLoginSuccess finishes the host activity before hideWaitingDialog
                            // runs on the next line.
                            onLoginSuccess();
                        }
                        hideWaitingDialog();
                    }
                });
    }

    /**
     * Both the login callback and event 20037 come here, so both end with the same event, main
     * restart and finish.
     */
    private void onLoginSuccess() {
        EventBus.getDefault().post(20002);
        Navigator.restartMain(getHostActivity(), null);
        finishHostActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initWidgets() {
        // Only the password field gets the eye button.
        ViewUtils.bindInputActions(phoneInput, phoneClearButton, null);
        ViewUtils.bindInputActions(passwordInput, passwordClearButton,
                passwordEyeButton);

        phoneInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        onDataRefresh();
    }

    void loginWithWechat() {
        // MODE_wechat is static and shared by every caller, so it is set to 0 right before each
        // auth request.
        WXEntryActivity.MODE_wechat = 0;
        WXEntryActivity.wechatAuth(getContext());
    }

    @Override
    protected int getLayoutId() {
        return com.brivaro.zdcy.R.layout.start_login;
    }
}
