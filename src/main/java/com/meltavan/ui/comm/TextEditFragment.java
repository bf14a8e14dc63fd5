/*
 * Base for screens that edit one text value. It prefills the field from an optional contentOri
 * argument and binds the clear button to it, leaving validation to subclasses.
 */
package com.meltavan.ui.comm;

import android.widget.EditText;
import android.widget.ImageView;

import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.util.ViewUtils;
import com.brivaro.zdcy.R;

public abstract class TextEditFragment extends BaseRxEventFragment {
    protected EditText contentEdit;
    protected ImageView clearButton;

    @Override
    protected void initWidgets() {
        if (getArguments() != null && getArguments().containsKey("contentOri")) {
            contentEdit.setText(getArguments().getString("contentOri"));
        }
        // contentEdit and clearButton must already be assigned when this runs.
        ViewUtils.bindInputActions(contentEdit, clearButton, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_textedit;
    }

    protected abstract boolean isContentValid();
}
