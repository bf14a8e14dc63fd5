/*
 * Animates the target view's y so it settles a fixed distance above the bottom of its parent,
 * using the parent's measured height read when the animation starts. slideUpAfterLayout defers
 * that work to the view's message queue. slideUp runs at once and also leaves room for
 * StationViews.panelHeight().
 */
package com.meltavan.ui.panel;

import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.AnimatorUtils;

public class BottomSlider {
    private View target;

    private ViewGroup parent;

    private int parentHeight;

    public BottomSlider(View target, ViewGroup parent) {
        this.target = target;
        this.parent = parent;
        init();
    }

    private void init() {
    }

    public void slideUpAfterLayout() {
        // Posting lets a pending layout pass finish first, because getMeasuredHeight returns 0
        // before the parent has been measured.
        target.post(new Runnable() {
            @Override public void run() {
                parentHeight = parent.getMeasuredHeight();
                AnimatorUtils.animate(target, 300, 0, 2, 0, new DecelerateInterpolator(),
                    PropertyValuesHolder.ofFloat("y", parentHeight - AppContext.dip2px(185)));
            }
        });
    }

    public void slideUp() {
        parentHeight = parent.getMeasuredHeight();
        AnimatorUtils.animate(target, 300, 0, 2, 0, new DecelerateInterpolator(),
            PropertyValuesHolder.ofFloat("y", parentHeight - StationViews.panelHeight() - AppContext.dip2px(105)));
    }
}
