package com.shizhefei.view.indicator.slidebar;

import android.view.View;

/**
 * Stand-in for shizhefei's ScrollBar under its shortened name: the view drawn at the selected
 * tab, its height for a tab height, and where it sits (a_2 = Gravity).
 */
public interface c_2 {

    View getSlideView();

    int getHeight(int tabHeight);

    a_2 getGravity();

    enum a_2 {
        TOP, BOTTOM, CENTENT_BACKGROUND
    }
}
