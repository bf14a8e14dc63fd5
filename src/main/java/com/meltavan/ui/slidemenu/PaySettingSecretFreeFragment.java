/*
 * Backs the secret-free payment settings screen: its rows call the click handlers below, and one
 * of them shows a description popup built from the pay_setting_desc layout.
 */
package com.meltavan.ui.slidemenu;

import android.widget.TextView;

import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.widget.PopupDialog;
import com.brivaro.zdcy.R;

public class PaySettingSecretFreeFragment extends BaseRxEventFragment {

    TextView alipayText;
    TextView wechatText;
    TextView bankCardText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_setting_secretfree;
    }

    @Override
    protected void initWidgets() {

    }

    void onAlipayClick() {

    }

    void onWechatClick() {

    }

    void onBankCardClick() {

    }

    void onOkClick() {

    }

    void showDescDialog() {
        // The popup is shown against contentView, which comes from the base fragment.
        new PopupDialog(this, 0.5f, R.layout.pay_setting_desc, true).show(contentView);
    }

}
