package com.shizhefei.view.indicator.slidebar;

import android.view.View;

/**
 * Stand-in for shizhefei's ScrollBar: the view drawn at the selected tab, its height for a tab
 * height, and where it sits.
 */
public interface ScrollBar {

    View getSlideView();

    int getHeight(int tabHeight);

    Gravity getGravity();

    enum Gravity {
        TOP, BOTTOM, CENTENT_BACKGROUND
    }
}
