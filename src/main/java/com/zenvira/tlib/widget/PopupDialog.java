/*
 * Shows an inflated layout centred over the fragment's activity and dims the whole activity window
 * by lowering its alpha while open. show sets the alpha to dimAlpha before showing. The dismiss
 * listener set in the constructor restores it to 1, so each dismissal undoes the dimming. The
 * fragment must already have an activity at construction, since both the inflater and the stored
 * activity come from getActivity.
 */
package com.zenvira.tlib.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Shows a layout in the middle of the screen over the fragment's page, dimming the page while it
 * is open.
 */
public class PopupDialog extends PopupWindow {

    private final Activity activity;
    private final float dimAlpha;

    /**
     * @param dimAlpha         页面在弹窗打开时的透明度，1为不变暗
     * @param layoutId         弹窗内容
     * @param outsideTouchable 点击弹窗外部是否关闭
     */
    public PopupDialog(Fragment fragment, float dimAlpha, int layoutId, boolean outsideTouchable) {
        // The popup is created focusable, but setFocusable below replaces that value.
        super(LayoutInflater.from(fragment.getActivity()).inflate(layoutId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = fragment.getActivity();
        this.dimAlpha = dimAlpha;
        setOutsideTouchable(outsideTouchable);
        // Focus follows outsideTouchable, so a popup that outside touches cannot close also takes
        // no focus.
        setFocusable(outsideTouchable);
        // A background drawable lets PopupWindow handle outside touches on older Android releases;
        // transparent keeps it invisible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setPageAlpha(1f);
            }
        });
    }

    public void show(View anchor) {
        setPageAlpha(dimAlpha);
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    private void setPageAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window alpha affects the whole activity window: 0.5 makes the page half transparent, and
        // 1 leaves it unchanged.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
