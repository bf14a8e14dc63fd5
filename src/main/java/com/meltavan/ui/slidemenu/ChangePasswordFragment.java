/*
 * Screen for changing the signed-in user's password. It has two fields with delete icons and a
 * watcher that switches the OK button between two background drawables, depending on whether both
 * fields hold text. changePassword validates the input, sends both trimmed passwords as a JSON
 * body to the auth API, and closes the host activity on success. The view fields are filled by
 * ChangePasswordFragment_, which also wires the OK button to changePassword.
 */
package com.meltavan.ui.slidemenu;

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
import com.meltavan.rest.ServiceFactory;

import java.util.HashMap;

public class ChangePasswordFragment extends BaseRxEventFragment {

    EditText oldPasswordEdit;
    EditText passwordEdit;

    ImageView oldPasswordDel;
    ImageView passwordDel;

    TextView okButton;

    @Override
    protected void initWidgets() {
        ViewUtils.bindInputActions(oldPasswordEdit, oldPasswordDel, null);
        ViewUtils.bindInputActions(passwordEdit, passwordDel, null);

        // One shared watcher serves both fields, because it rechecks both of them on every change.
        oldPasswordEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Reached from the OK button click. The button's background does not block clicks, so
     * validateInputs is what stops empty or malformed input.
     */
    void changePassword() {
        if (!validateInputs())
            return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("oldPassword", oldPasswordEdit.getText().toString().trim());
        params.put("password", passwordEdit.getText().toString().trim());
        // The map becomes a JSON object with the keys oldPassword and password. It is serialized
        // with the shared Gson and converted to bytes by TextCodec for the request body.
        byte[] data = TextCodec.stringToBytes(JsonUtil.gson.toJson(params));
        showLoadingDialog(true);
        ServiceFactory.getAuthApi().changePassword(data)
                .compose(RxLifecycleTransformers.getInstance().bindFragment(this))
                .subscribe(new ApiSubscriber<PublicResp<String>>() {
                    @Override
                    public void handleResult(boolean ok, PublicResp<String> resp) {
                        LogUtils.logError(ChangePasswordFragment.class, "changePassword", ok,
                                JsonUtil.gson.toJson(resp));
                        // The result counts as success only when both ok and resp.isSuccess() are
                        // true. Any other outcome shows nothing here and only closes the dialog,
                        // so the screen stays open for another try.
                        if (ok) {
                            if (resp.isSuccess()) {
                                ToastUtils.showToast(getContext(), "密码修改成功",
                                        R.mipmap.ttoast_ok,
                                        ResourceUtils.getColor(com.lanrevel.openmap.R.color.white), 0);
                                finishHostActivity();
                            }
                        }
                        // Runs on every result, success included, so the dialog is dismissed even
                        // after finishHostActivity has been called.
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: old password
     * empty, old password rejected by isValidPassword with bounds 6 and 20, new password empty,
     * then new password rejected with the same bounds.
     */
    private boolean validateInputs() {
        String oldPassword = oldPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            AppContext.getInstance().toast("请输入原密码");
            return false;
        }
        if (!ValidateUtils.isValidPassword(oldPassword, 6, 20)) {
            AppContext.getInstance().toast("原密码输入不正确");
            return false;
        }
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            AppContext.getInstance().toast("请设置新密码");
            return false;
        }
        if (!ValidateUtils.isValidPassword(password, 6, 20)) {
            AppContext.getInstance().toast("密码请使用6~20个字母和数字的组合");
            return false;
        }
        return true;
    }

    /**
     * A field initializer, so the watcher exists from construction onward, before initWidgets
     * attaches it.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads both fields rather than s, so typing in either one restyles the button from
            // the state of both. Text is not trimmed here, so a field holding only spaces counts
            // as filled even though validation trims it.
            if (TextUtils.isEmpty(oldPasswordEdit.getText().toString())
                    || TextUtils.isEmpty(passwordEdit.getText().toString())) {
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
    protected int getLayoutId() {
        return com.brivaro.zdcy.R.layout.fragment_change_password;
    }

}
