/*
 * Moves a panel view vertically inside its parent by animating its y coordinate against the
 * parent's measured height with a decelerating curve. slideUp places the panel's top 145 dp above
 * the parent's bottom; slideDown places it StationViews.panelHeight() plus 55 dp above the bottom.
 */
package com.meltavan.ui.panel;

import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.AnimatorUtils;

/**
 * Panel that slide up and down based on its height.
 */
public class SlidingPanel {

    private View panelView;
    private int panelHeight;
    private ViewGroup parent;

    public SlidingPanel(View panelView, ViewGroup parent) {
        this.panelView = panelView;
        this.parent = parent;
        setup();
    }

    private void setup() {
    }

    public void slideUp() {

        // Posted so the parent has a measured height; slideDown reads the height at once and
        // relies on layout having already happened.
        panelView.post(new Runnable() {
            @Override
            public void run() {
                panelHeight = parent.getMeasuredHeight();
                AnimatorUtils.animate(panelView, 300, 0,
                        2, 0, new DecelerateInterpolator(),
                        PropertyValuesHolder.ofFloat("y", panelHeight - AppContext.dip2px(145)));
            }
        });
    }

    public void slideDown() {

        panelHeight = parent.getMeasuredHeight();
        AnimatorUtils.animate(panelView, 300, 0,
                2, 0, new DecelerateInterpolator(),
                PropertyValuesHolder.ofFloat("y", panelHeight - StationViews.panelHeight() - AppContext.dip2px(55)));
    }
}
