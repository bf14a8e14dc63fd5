/*
 * Real-name verification screen. The manual link opens the manual entry screen through Navigator,
 * and finishFragment closes the host activity.
 */
package com.meltavan.ui.slidemenu;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenvira.tlib.base.BaseRxEventFragment;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.R;

/**
 * 实名认证
 */
public class UserRealNameFragment extends BaseRxEventFragment {

    ImageView positive;
    TextView manual;

    @Override
    protected void initWidgets() {

    }

    void onPositiveClick() {

    }

    void onReverseClick() {

    }

    void openRealNameSettings() {
        Navigator.gotoRealNameManual(getHostActivity());
    }

    void finishFragment() {
        finishHostActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_realname;
    }
}
