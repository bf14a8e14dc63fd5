package com.meltavan.ui.panel;

import android.view.View;

import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.brivaro.zdcy.R;

public class OilInfoPanel {
    private View root;

    public OilInfoPanel(View root) {
        this.root = root;
        root.setVisibility(View.GONE);
    }

    public void update() {
        // Visible only when step is exactly 30, and at that point selectedBiz must be
        // non-null or the field reads below throw.
        if (AppState.step == 30) {
            root.setVisibility(View.VISIBLE);
            LogUtils.logError(OilInfoPanel.class,"curBiz=", JsonUtil.toJson(AppState.selectedBiz));
            ViewUtils.setTextById(root, R.id.oilName, AppState.selectedBiz.oilName);
            ViewUtils.setTextById(root, R.id.machineName, AppState.selectedBiz.oilingMachName);
            ViewUtils.setTextById(root, R.id.oilGunName, AppState.selectedBiz.oilingGunNumber);
        } else {
            root.setVisibility(View.GONE);
        }
    }
}
