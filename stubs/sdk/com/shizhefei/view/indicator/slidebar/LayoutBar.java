package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for shizhefei's LayoutBar: a bar made from a layout, as high
 * as the layout's root says (else the tab's height).
 */
public class LayoutBar implements ScrollBar {

    private final View view;
    private final Gravity gravity;

    public LayoutBar(Context context, int layoutId, Gravity gravity) {
        view = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        this.gravity = gravity;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public int getHeight(int tabHeight) {
        int height = view.getLayoutParams().height;
        return height > 0 ? height : tabHeight;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }
}
