/*
 * Runs the "set payment password" screen, where a password is entered twice. submitPassword
 * validates both fields and posts them to the card API. On success it shows a success panel,
 * records on the stored user that a wallet password exists, and closes the host activity after two
 * seconds. A text watcher on both inputs dims the OK button until both are non-empty. The view
 * fields are assigned and cleared by WalletPasswordSetFragment_, which also wires the OK button.
 */
package com.meltavan.ui.wallet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.User;
import com.brivaro.zdcy.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置支付密码
 */
public class WalletPasswordSetFragment extends BaseRxEventFragment {
    /**
     * Assigned in WalletPasswordSetFragment_.onViewChanged and nulled in its onDestroyView.
     */
    EditText passwordInput;
    EditText confirmInput;
    ImageView passwordDeleteIcon;
    ImageView confirmDeleteIcon;
    ImageView passwordEyeIcon;
    ImageView confirmEyeIcon;
    TextView okButton;

    @Override
    protected void initWidgets() {
        // The delete icons are bound to their inputs; null is passed for the third argument of
        // each call.
        ViewUtils.bindInputActions(passwordInput, passwordDeleteIcon, null);
        ViewUtils.bindInputActions(confirmInput, confirmDeleteIcon, null);
        passwordInput.addTextChangedListener(textWatcher);
        confirmInput.addTextChangedListener(textWatcher);
    }

    /**
     * Nothing is sent unless validateInput passes. On a failed response the screen stays as it is
     * and this callback shows no message.
     */
    void submitPassword() {
        if (!validateInput()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("password", passwordInput.getText().toString().trim());
        map.put("confirm", confirmInput.getText().toString().trim());
        byte[] body = TextCodec.stringToBytes(JsonUtil.GSON.toJson(map));
        showLoadingDialog(true);
        ServiceFactory.getCardApi().setWalletPassword(body)
                .compose(RxLifecycleTransformers.getInstance().<PrivateResp>bindFragment(this))
                .subscribe(new ApiSubscriber<PrivateResp>() {
                    @Override
                    public void handleResult(boolean ok, PrivateResp response) {
                        LogUtils.logError(WalletPasswordSetFragment.class, "passwordSet", ok, JsonUtil.GSON.toJson(response));
                        if (ok && response.isSuccess()) {
                            // The form is swapped for the success panel, and the activity closes
                            // 2000 ms later through a runnable posted on that panel.
                            contentLayout.setVisibility(View.GONE);
                            successLayout.setVisibility(View.VISIBLE);
                            successLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finishHostActivity();
                                }
                            }, 2000);
                            // Saving the flag on the stored user records locally that a wallet
                            // password now exists.
                            User user = AppState.loadUser();
                            user.hasWalletPassword = true;
                            AppState.saveUser(user);
                        }
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure: empty password, password length not 6,
     * empty confirm, confirm length not 6, then mismatch. For example, "123456" and "123465" pass
     * the length checks and fail only the final comparison.
     */
    private boolean validateInput() {
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            AppContext.getInstance().toast("请输入支付密码");
            return false;
        }

        if (password.length() != 6) {
            AppContext.getInstance().toast("请输入6位数字密码");
            return false;
        }

        String confirm = confirmInput.getText().toString().trim();
        if (TextUtils.isEmpty(confirm)) {
            AppContext.getInstance().toast("请输入确认密码");
            return false;
        }
        if (confirm.length() != 6) {
            AppContext.getInstance().toast("请再次输入6位数字密码");
            return false;
        }

        // Both sides are trimmed, so " 123456" and "123456" count as equal.
        if (!passwordInput.getText().toString().trim().equals(confirmInput.getText().toString().trim())) {
            AppContext.getInstance().toast("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_password_set;
    }

    /**
     * Set by WalletPasswordSetFragment_ from ids vg1 and successInfo; swapped after a successful
     * submit.
     */
    View contentLayout;
    View successLayout;

    /**
     * Only changes the OK button's alpha; the button stays clickable and submitPassword still
     * validates.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(passwordInput.getText().toString()) &&
                    !TextUtils.isEmpty(confirmInput.getText().toString())) {
                okButton.setAlpha(1.0f);
            } else {
                okButton.setAlpha(0.3f);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
