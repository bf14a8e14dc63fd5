package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for shizhefei's IndicatorViewPager under its shortened name: a(adapter) gives the
 * ViewPager one fragment page per tab and the indicator its tabs, and keeps the two in step (a tab
 * click turns the page, a page turn selects the tab). a_2 is the IndicatorFragmentPagerAdapter:
 * a() the tab count, a(int, View, ViewGroup) a tab view, b(int) a page's fragment.
 */
public class b_2 {

    private final com.shizhefei.view.indicator.a_2 indicator;
    private final ViewPager viewPager;

    public b_2(com.shizhefei.view.indicator.a_2 indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    public void a(final a_2 adapter) {
        viewPager.setAdapter(new FragmentPagerAdapter(adapter.fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return adapter.b(position);
            }

            @Override
            public int getCount() {
                return adapter.a();
            }
        });
        indicator.setAdapter(adapter);
        indicator.setOnItemSelectListener(new com.shizhefei.view.indicator.a_2.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public static abstract class a_2 {

        private final FragmentManager fragmentManager;

        public a_2(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract int a();

        public abstract View a(int position, View convertView, ViewGroup container);

        public abstract Fragment b(int position);
    }
}
