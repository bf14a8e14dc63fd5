package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for shizhefei's LayoutBar under its shortened name: a bar made from a layout, as high
 * as the layout's root says (else the tab's height).
 */
public class b_2 implements c_2 {

    private final View view;
    private final c_2.a_2 gravity;

    public b_2(Context context, int layoutId, c_2.a_2 gravity) {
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
    public c_2.a_2 getGravity() {
        return gravity;
    }
}
