/*
 * Shows the status of a placed order while AppState.step is between 40 and 70 inclusive.
 * refreshViews picks a waiting (40), fuelling (50) or finished (60 and above) header, then fills
 * oil, machine, gun, staff, amount and volume from AppState.currentOrder. onStompUpdate patches
 * the staff name, amount and volume from pushed messages of type TXT_UPDATED, and the next
 * refreshViews overwrites those values from the order again.
 */
package com.meltavan.ui.panel;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.ViewUtils;
import com.meltavan.AppState;
import com.meltavan.rest.model.StompInfo;
import com.brivaro.zdcy.R;

/**
 * 加油界面显示加油状态
 */
public class RefuelStatusView {

    /**
     * Status panel for an order already placed. Which part is visible and its content follow
     * AppState.step.
     */
    private TextView stateTv;

    private View rootView;

    /**
     * Amount row, hidden once fuelling is finished.
     */
    private ViewGroup amountGroup;

    private TextView amountTv;

    private TextView volumeTv;

    /**
     * Starts hidden; refreshVisibility decides when to show it.
     */
    public RefuelStatusView(View rootView) {
        this.rootView = rootView;
        rootView.setVisibility(View.GONE);

        amountGroup = rootView.findViewById(R.id.jineVg);

        stateTv = rootView.findViewById(R.id.stateTv);

        volumeTv = rootView.findViewById(R.id.animVolume);
        amountTv = rootView.findViewById(R.id.animAmount);

        // The LED font from the app assets is shared by the animated volume and amount numbers.
        Typeface typeface = Typeface.createFromAsset(rootView.getContext().getAssets(), "LED.TTF");
        volumeTv.setTypeface(typeface);
        amountTv.setTypeface(typeface);
    }

    public void refreshVisibility() {
        // Both bounds are inclusive. A step inside the range that matches no branch in
        // refreshViews, such as 45, shows the panel with the header left as it was.
        if (AppState.step >= 40 && AppState.step <= 70) {
            rootView.setVisibility(View.VISIBLE);

            refreshViews();
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private void refreshViews() {
        if (AppState.step == 40) {
            stateTv.setText("等待中...");
            amountGroup.setVisibility(View.VISIBLE);

            stateTv.setTextColor(Color.parseColor("#f7870e"));
            ViewUtils.setDrawableLeft(stateTv, R.mipmap.y_sc_ic_wait);
        } else if (AppState.step == 50) {
            stateTv.setText("加油中...");
            amountGroup.setVisibility(View.VISIBLE);

            stateTv.setTextColor(ResourceUtils.getColor(R.color.colorPrimaryDark));
            ViewUtils.setDrawableLeft(stateTv, R.mipmap.y_sc_ic_ing);
        } else if (AppState.step >= 60) {
            stateTv.setText("加油完成");
            amountGroup.setVisibility(View.GONE);

            stateTv.setTextColor(Color.parseColor("#00b269"));
            ViewUtils.setDrawableLeft(stateTv, R.mipmap.z_check_yes2);
        }

        // AppState.currentOrder is read without a null check, so it must be set whenever step is
        // in the 40 to 70 range.
        ViewUtils.setTextById(rootView, R.id.oilName, AppState.currentOrder.oilName);
        ViewUtils.setTextById(rootView, R.id.machineName, AppState.currentOrder.oilingMachName);
        ViewUtils.setTextById(rootView, R.id.oilGunName, AppState.currentOrder.oilingGunNumber);
        ViewUtils.setTextById(rootView, R.id.tipTv, AppState.currentOrder.staffName);

        // An origPrice of 0 is the full tank choice from the price panel; an order without an
        // origPrice has no fixed amount either.
        if (AppState.currentOrder.origPrice == null || AppState.currentOrder.origPrice == 0) {
            ViewUtils.setTextById(rootView, R.id.jine, "加满");
            ViewUtils.setTextById(rootView, R.id.jine2, "）");
        } else {
            // Double's own toString is used here, so 100 shows as "￥100.0", unlike the formatted
            // numbers below.
            ViewUtils.setTextById(rootView, R.id.jine, "￥" + AppState.currentOrder.origPrice);
            ViewUtils.setTextById(rootView, R.id.jine2, "元）");
        }


        // The volume view shows the order's amount field, or "--" when it is null or not positive.
        String volume = "--";
        if (AppState.currentOrder.amount != null && AppState.currentOrder.amount > 0) {
            volume = NumberUtils.formatDecimal(AppState.currentOrder.amount, true);
        }
        ViewUtils.setTextById(rootView, R.id.animVolume, volume);
        LogUtils.logError(RefuelStatusView.class, "vvvvvv 1", volume);

        String amount = "--";
        // The amount view shows origPrice, so a full tank order (origPrice 0) shows "--".
        if (AppState.currentOrder.origPrice != null && AppState.currentOrder.origPrice > 0) {
            amount = NumberUtils.formatDecimal(AppState.currentOrder.origPrice, true);
        }
        ViewUtils.setTextById(rootView, R.id.animAmount, amount);
        LogUtils.logError(RefuelStatusView.class, "vvvvvv 2", amount);
    }

    /**
     * Ignores null messages, a missing content or type, and any type other than TXT_UPDATED. It
     * does not check step or visibility.
     */
    public void onStompUpdate(StompInfo stompInfo) {
        LogUtils.logError(RefuelStatusView.class, "updateTxt", JsonUtil.toJsonString(stompInfo));
        if (stompInfo != null && stompInfo.content != null && stompInfo.type != null && stompInfo.type.equals("TXT_UPDATED")) {
            // The staff name is written even when the message carries null, while amount and
            // volume change only when present.
            ViewUtils.setTextById(rootView, R.id.tipTv, stompInfo.content.staffName);

            if (stompInfo.content.amount != null) {
                ViewUtils.setTextById(rootView, R.id.animAmount, NumberUtils.formatDecimal(stompInfo.content.amount, true));
            }
            if (stompInfo.content.volume != null) {
                ViewUtils.setTextById(rootView, R.id.animVolume, NumberUtils.formatDecimal(stompInfo.content.volume, true));
            }
        }
    }

}
