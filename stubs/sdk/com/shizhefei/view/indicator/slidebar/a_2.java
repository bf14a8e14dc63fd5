package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for shizhefei's ColorBar under its shortened name: a bar of one colour, of the given
 * height (0 = the tab's full height), at the bottom unless a gravity is given.
 */
public class a_2 implements c_2 {

    private final View view;
    private final int height;
    private final c_2.a_2 gravity;

    public a_2(Context context, int color, int height) {
        this(context, color, height, c_2.a_2.BOTTOM);
    }

    public a_2(Context context, int color, int height, c_2.a_2 gravity) {
        view = new View(context);
        view.setBackgroundColor(color);
        this.height = height;
        this.gravity = gravity;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height > 0 ? height : tabHeight;
    }

    @Override
    public c_2.a_2 getGravity() {
        return gravity;
    }
}
