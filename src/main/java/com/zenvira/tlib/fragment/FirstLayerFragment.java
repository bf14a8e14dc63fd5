/*
 * A tab page that builds a second row of four tabs inside itself. In onCreateViewLazy it reads its
 * tab name and index from the arguments and picks a slide-bar style for the indicator from that
 * index. It then joins the indicator to a ViewPager through IndicatorViewPager and hands it
 * TabPagerAdapter. The adapter labels each tab with the tab name plus its position, and creates a
 * SecondLayerFragment for each page with the same name and that position. The remaining lifecycle
 * overrides only log under the "cccc" tag.
 */
package com.zenvira.tlib.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.zenvira.tlib.R;

public class FirstLayerFragment extends LazyFragment {

    private String tabName;
    private int index;

    private IndicatorViewPager pagerHelper;
    private LayoutInflater inflater;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_tabmain);

        Resources res = getResources();
        // The creator must supply arguments with these exact keys. A missing int key reads as 0,
        // which selects the red 5-pixel bottom bar below.
        tabName = getArguments().getString("intent_String_tabname");
        index = getArguments().getInt("intent_int_index");

        ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
        com.shizhefei.view.indicator.Indicator indicator = (com.shizhefei.view.indicator.Indicator) findViewById(R.id.moretab_indicator);

        // Indexes 0 to 3 each choose a bar style. Any other index skips setScrollBar entirely.
        switch (index) {
            case 0:
                indicator.setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(getApplicationContext(), Color.RED, 5));//设置底部彩条
                break;
            case 1:
                // A thickness of 0 with CENTENT_BACKGROUND gives a red block behind the selected
                // tab instead of a line.
                indicator.setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(getApplicationContext(), Color.RED, 0, ScrollBar.Gravity.CENTENT_BACKGROUND));
                break;
            case 2://将底部彩条显示到顶部
                indicator.setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(getApplicationContext(), Color.RED, 5, ScrollBar.Gravity.TOP));
                break;
            case 3://加入背景
                indicator.setScrollBar(new com.shizhefei.view.indicator.slidebar.LayoutBar(getApplicationContext(), R.layout.layout_slidebar, ScrollBar.Gravity.CENTENT_BACKGROUND));
                break;
        }

        int selectColor = res.getColor(R.color.tab_top_text_2);
        int unSelectColor = res.getColor(R.color.tab_top_text_1);
        // The selected tab uses color tab_top_text_2 at size 19.2 and the others use
        // tab_top_text_1 at size 16. The listener changes between the two while paging.
        indicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(19.2f, 16));

        // Keeps one page on each side of the current one, so at most three child pages hold views
        // at a time.
        viewPager.setOffscreenPageLimit(1);
        pagerHelper = new IndicatorViewPager(indicator, viewPager);
        // The inner adapter reads this field to build tab views, so it must be set before
        // setAdapter, which may ask for tab views straight away.
        inflater = LayoutInflater.from(getApplicationContext());
        // The child fragment manager makes the nested pages belong to this fragment rather than to
        // the activity.
        pagerHelper.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        Log.d("cccc", "Fragment 将要创建View " + this);
    }

    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Always four tabs, positions 0 to 3, whatever index this fragment has.
            return 4;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a recycled tab view when one is given. The root of tab_top must be a TextView
            // for the cast below to work.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            // For example, tabName "News" at position 2 shows "News 2".
            textView.setText(tabName + " " + position);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call builds a fresh page. These keys are spelled "intent_String_tabName" and
            // "intent_int_position", not the keys this fragment reads, so SecondLayerFragment must
            // read exactly these spellings.
            SecondLayerFragment fragment = new SecondLayerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("intent_String_tabName", tabName);
            bundle.putInt("intent_int_position", position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * This override and the ones after it only add a debug log after calling through to
     * LazyFragment.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        Log.d("cccc", "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        Log.d("cccc", "Fragment 显示 " + this);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        Log.d("cccc", "Fragment 掩藏 " + this);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        Log.d("cccc", "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        Log.d("cccc", "Fragment View将被销毁 " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("cccc", "Fragment 所在的Activity onDestroy " + this);
    }
}
