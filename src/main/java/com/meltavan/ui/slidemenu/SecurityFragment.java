/*
 * Shows the stored user's masked mobile number and sends the phone and password rows to their
 * change screens through Navigator.
 */
package com.meltavan.ui.slidemenu;

import android.widget.TextView;

import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.R;

public class SecurityFragment extends BaseRxEventFragment {

    TextView phoneText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_security;
    }

    @Override
    protected void initWidgets() {
        // With no stored user, phoneText keeps whatever its layout shows; otherwise the mobile
        // number is passed to ViewUtils.maskText with 3, 7 and "*".
        if (AppState.loadUser() != null) {
            String phone = AppState.loadUser().mobile;
            phone = ViewUtils.maskText(phone, 3, 7, "*");
            phoneText.setText(phone);
        }
    }

    void onPhoneClick() {
        Navigator.gotoChangePhone(getHostActivity());
    }

    void onPasswordClick() {
        Navigator.gotoChangePassword(getHostActivity());
    }

}
