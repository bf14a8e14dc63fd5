/*
 * Swipe-to-refresh layout that stops intercepting a gesture once it moves sideways past the touch
 * slop, leaving horizontal swipes to its children. ACTION_DOWN records the start x and ACTION_MOVE
 * compares against it. All other cases, and moves within the slop, fall through to the parent's
 * interception. Only the constructor taking attributes is declared.
 */
package com.zenvira.tlib.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * function:横向滑动超过触摸阈值时不拦截事件
 */

public class TSwipeToRefresh extends SwipeRefreshLayout {
    public TSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    private int touchSlop;
    private float lastTouchX;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // With a slop of 16, a 20 px sideways move returns false; vertical movement alone
                // stays within the slop and is left to the parent.
                if (Math.abs(ev.getX() - this.lastTouchX) <= this.touchSlop) {
                    break;
                }
                return false;
            case MotionEvent.ACTION_DOWN:
                // lastTouchX is set only on down, so each move is measured from the down point.
                this.lastTouchX = MotionEvent.obtain(ev).getX();
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
