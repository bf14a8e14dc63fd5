/*
 * Scroll view that, on each scroll change, checks whether its first child has been scrolled fully
 * into view. It tells one registered listener true at the bottom and false elsewhere. It reports
 * on every scroll change, not only on entering or leaving the bottom, so the listener may get the
 * same value repeatedly.
 */
package com.zenvira.tlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jzj.view.ObservableScrollView;

/**
 * function:可以监听是否滚动到底部的滚动控件
 */

public class TScrollView extends ObservableScrollView {
    private OnScrollToBottomListener scrollToBottomListener;
    /**
     * Number of consecutive scroll changes at the bottom, cleared to 0 when away from it.
     */
    private int scrollBottomCount;

    public interface OnScrollToBottomListener {
        void onScrollToBottom(boolean isBottom);
    }

    public void registerOnScrollViewScrollToBottom(
            OnScrollToBottomListener mScrollViewScrollToBottom) {
        // Replaces any earlier listener; null stops the callbacks.
        scrollToBottomListener = mScrollViewScrollToBottom;
    }

    public TScrollView(Context context) {
        super(context);
    }

    public TScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Needs a child at index 0. With height 800, no padding and a child 2000 tall, the bottom
        // is reached at scrollY 1200.
        View view = getChildAt(0);
        // The bottom is reached once the height inside the padding plus the scroll takes in the
        // child's height; a drag may scroll on by the child's margins, hence at least.
        if (getHeight() - getPaddingTop() - getPaddingBottom() + getScrollY() >= view.getHeight()) {
            scrollBottomCount++;
            if (scrollBottomCount >= 1) {
                if (scrollToBottomListener != null) {
                    scrollToBottomListener.onScrollToBottom(true);
                }
            }
        } else {
            scrollBottomCount = 0;
            if (scrollToBottomListener != null) {
                scrollToBottomListener.onScrollToBottom(false);
            }
        }
    }
}
