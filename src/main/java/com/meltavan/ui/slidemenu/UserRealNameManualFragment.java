/*
 * Manual real-name entry screen with name, ID card and validity inputs. initWidgets pairs each
 * EditText with its clear icon through ViewUtils.bindInputActions, and submitRealName closes the
 * host activity.
 */
package com.meltavan.ui.slidemenu;

import android.widget.EditText;
import android.widget.ImageView;

import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.util.ViewUtils;
import com.brivaro.zdcy.R;

/**
 * 审核实名认证
 */
public class UserRealNameManualFragment extends BaseRxEventFragment {
    EditText name;
    ImageView nameClear;
    EditText idCard;
    ImageView idCardClear;
    EditText valid;
    ImageView validClear;

    @Override
    protected void initWidgets() {
        // Needs all six input and clear-icon fields to be bound before it runs.
        ViewUtils.bindInputActions(name, nameClear, null);
        ViewUtils.bindInputActions(idCard, idCardClear, null);
        ViewUtils.bindInputActions(valid, validClear, null);
    }

    void submitRealName() {
        finishHostActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_realname_manual;
    }
}
