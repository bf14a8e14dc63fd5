package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Stand-in for shizhefei's Indicator: a row of tabs made by the pager adapter, a scroll bar
 * marking the selected tab, and a transition listener told for every tab how selected it is
 * (1 selected, 0 not).
 */
public interface Indicator {

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter);

    void setCurrentItem(int position);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    interface OnTransitionListener {
        void onTransition(View tabView, int position, float percent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
