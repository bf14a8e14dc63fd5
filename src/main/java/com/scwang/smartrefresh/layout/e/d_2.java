/*
 * When given a CoordinatorLayout, attaches an offset listener to its AppBarLayout children and
 * forwards two flags to the a_2 listener: whether the bar sits at offset zero, and whether it is
 * scrolled through its whole range. Anything thrown during setup is swallowed, so a failure leaves
 * the view with no listener.
 */
package com.scwang.smartrefresh.layout.e;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.a.k;

/**
 * 监听 {@link CoordinatorLayout} 中 {@link AppBarLayout} 的偏移变化 {@link AppBarLayout.OnOffsetChangedListener#onOffsetChanged(AppBarLayout, int)}
*/

public class d_2 {

    public static void a(View view, final j kernel, final a_2 listener) {
        if (view instanceof CoordinatorLayout) {
            try {
                kernel.a().f(false);
                d_2.a((ViewGroup) view, kernel.a(), listener);
            } catch (Throwable t) {
                // 忽略异常
            }
        }
    }

    private static void a(ViewGroup viewGroup, final k refreshLayout, final a_2 listener) {
        // Only direct children are scanned, from last to first, and each AppBarLayout found gets
        // its own listener.
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // The first flag is true only at offset 0. The second also needs
                        // refreshLayout.h(): with a range of 300, offset -300 gives 0 <= 0 (true),
                        // while -120 gives 180 (false).
                        listener.a(verticalOffset >= 0, refreshLayout.h() && appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }
}
