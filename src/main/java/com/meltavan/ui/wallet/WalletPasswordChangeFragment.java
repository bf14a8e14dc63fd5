/*
 * Lets the user change the wallet payment password by entering the old password and the new one
 * twice. A shared TextWatcher dims the confirm button while any field is empty. okBtn validates
 * the three entries, sends them as a JSON byte body to the card API and closes the host on
 * success. The loading dialog is hidden whatever the result.
 */
package com.meltavan.ui.wallet;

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
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.zenvira.tlib.util.ToastUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.rest.ServiceFactory;

import java.util.HashMap;

public class WalletPasswordChangeFragment extends BaseRxEventFragment {

    EditText oldPassword, password, password2;
    ImageView oldPasswordDel, passwordDel, passwordDel2;

    TextView okBtn;


    /**
     * One watcher serves all three fields, so it rechecks every field, not just the one that
     * changed. The alpha is only visual: the button stays clickable, and okBtn relies on
     * validateInputs.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(oldPassword.getText().toString()) || TextUtils.isEmpty(password.getText().toString()) || TextUtils.isEmpty(password2.getText().toString())) {
                okBtn.setAlpha(0.3f);
            } else {
                okBtn.setAlpha(1f);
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
    protected void initWidgets() {
        ViewUtils.bindInputActions(oldPassword, oldPasswordDel, null);
        ViewUtils.bindInputActions(password, passwordDel, null);
        ViewUtils.bindInputActions(password2, passwordDel2, null);

        // Until the first edit, the button keeps whatever alpha the layout gives it.
        oldPassword.addTextChangedListener(inputWatcher);
        password.addTextChangedListener(inputWatcher);
        password2.addTextChangedListener(inputWatcher);

    }

    void okBtn() {
        if (!validateInputs()) {
            return;
        }

        // Values are trimmed the same way validateInputs checked them, so what is sent is what
        // passed the checks. Gson writes the map as an object with the keys oldPassword, password
        // and confirm.
        HashMap jsonData = new HashMap();
        jsonData.put("oldPassword", oldPassword.getText().toString().trim());
        jsonData.put("password", password.getText().toString().trim());
        jsonData.put("confirm", password2.getText().toString().trim());

        // TextCodec turns the JSON text into the byte array that changeWalletPassword receives as
        // its body.
        byte[] body = TextCodec.stringToBytes(JsonUtil.gson.toJson(jsonData));
        showLoadingDialog(true);
        ServiceFactory.getCardApi().changeWalletPassword(body).compose(RxLifecycleTransformers.getInstance().bindFragment(this)).subscribe(new ApiSubscriber<PrivateResp>() {
            @Override
            public void handleResult(boolean isSuccess, PrivateResp response) {
                LogUtils.logError(WalletPasswordSetFragment.class, "passwordSet", isSuccess, JsonUtil.gson.toJson(response));
                // Both the call and the server response must report success. Otherwise the screen
                // stays open with the inputs kept, and only the dialog is hidden.
                if (isSuccess && response.isSuccess()) {
                    ToastUtils.showToast(getContext(), "密码修改成功", R.mipmap.ttoast_ok, ResourceUtils.getColor(com.lanrevel.openmap.R.color.white), 0);
                    finishHostActivity();
                }
                hideLoadingDialog();
            }
        });
    }

    private boolean validateInputs() {
        String inputValue = oldPassword.getText().toString().trim();

        // Each field must be exactly 6 characters after trimming: " 123456 " passes, while "12345"
        // or an empty field fails. The toast shows that field's own hint, so the text comes from
        // the layout.
        if (TextUtils.isEmpty(inputValue) || inputValue.length() != 6) {
            AppContext.getInstance().toast(oldPassword.getHint().toString());
            return false;
        }

        inputValue = password.getText().toString().trim();
        if (TextUtils.isEmpty(inputValue) || inputValue.length() != 6) {
            AppContext.getInstance().toast(password.getHint().toString());
            return false;
        }

        inputValue = password2.getText().toString().trim();
        if (TextUtils.isEmpty(inputValue) || inputValue.length() != 6) {
            AppContext.getInstance().toast(password2.getHint().toString());
            return false;
        }

        // Lengths are checked first, so this only compares two 6-character strings, and the
        // confirmation must match the new password exactly, case included.
        inputValue = password.getText().toString().trim();
        String inputValue2 = password2.getText().toString().trim();
        if (!inputValue.equals(inputValue2)) {
            AppContext.getInstance().toast("两次输入的密码不一致");
            return false;
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return com.brivaro.zdcy.R.layout.fragment_pay_password_change;
    }

}
