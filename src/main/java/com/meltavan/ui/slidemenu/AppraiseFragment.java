/*
 * Fragment with no widget setup; it only supplies a layout, the same resource used for the
 * settings screen.
 */
package com.meltavan.ui.slidemenu;

import com.zenvira.tlib.base.BaseRxEventFragment;
import com.brivaro.zdcy.R;

public class AppraiseFragment extends BaseRxEventFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initWidgets() {
    }

}
