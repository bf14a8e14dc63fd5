package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.c_2;

/**
 * Stand-in for shizhefei's Indicator under its shortened name: a row of tabs made by the pager
 * adapter, a scroll bar marking the selected tab, and a transition listener (e_2) told for every
 * tab how selected it is (1 selected, 0 not).
 */
public interface a_2 {

    void setScrollBar(c_2 scrollBar);

    void setOnTransitionListener(e_2 listener);

    void setAdapter(b_2.a_2 adapter);

    void setCurrentItem(int position);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    interface e_2 {
        void a(View tabView, int position, float percent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
