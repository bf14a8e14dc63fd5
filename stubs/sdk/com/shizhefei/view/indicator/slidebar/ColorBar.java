package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for shizhefei's ColorBar: a bar of one colour, of the given
 * height (0 = the tab's full height), at the bottom unless a gravity is given.
 */
public class ColorBar implements ScrollBar {

    private final View view;
    private final int height;
    private final Gravity gravity;

    public ColorBar(Context context, int color, int height) {
        this(context, color, height, Gravity.BOTTOM);
    }

    public ColorBar(Context context, int color, int height, Gravity gravity) {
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
    public Gravity getGravity() {
        return gravity;
    }
}
