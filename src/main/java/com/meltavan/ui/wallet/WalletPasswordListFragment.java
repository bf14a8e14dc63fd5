/*
 * Shows the payment settings screen with two entries: one opens the change-password screen and one
 * opens the forgot-password screen. WalletPasswordListFragment_ wires both clicks.
 */
package com.meltavan.ui.wallet;

import com.zenvira.tlib.base.BaseRxEventFragment;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.R;

/**
 * 支付设置
 */
public class WalletPasswordListFragment extends BaseRxEventFragment {

    void onPasswordChangeClick() {
        Navigator.gotoChangeWalletPassword(getHostActivity());
    }

    void onPasswordResetClick() {
        Navigator.gotoWalletPasswordForget(getHostActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_password_list;
    }

    @Override
    protected void initWidgets() {
    }


}
