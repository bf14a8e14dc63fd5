package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Stand-in for shizhefei's ScrollIndicatorView, the Indicator view a layout holds: the tabs share
 * its width equally, a click selects a tab, and the scroll bar is drawn at the selected tab (behind
 * it for CENTENT_BACKGROUND, else at the top or bottom edge).
 */
public class ScrollIndicatorView extends LinearLayout implements Indicator {

    private ScrollBar scrollBar;
    private OnTransitionListener transitionListener;
    private OnItemSelectedListener itemSelectedListener;
    private int selected = -1;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    @Override
    public void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getViewForTab(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(position);
                    }
                }
            });
            // Every tab gets weight 1 in a row that does not scroll. The library's
            // ScrollIndicatorView is a horizontally scrolling view, and its tabs can run past the
            // screen.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selected = -1;
        setCurrentItem(0);
    }

    @Override
    public void setCurrentItem(int position) {
        if (position == selected) {
            return;
        }
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            if (transitionListener != null) {
                // The listener only ever gets 0 or 1, and only when the selection changes. The
                // library also reports in-between percents while a page is being swiped.
                transitionListener.onTransition(getChildAt(i), i, i == position ? 1 : 0);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean behind = scrollBar != null && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (behind) {
            drawScrollBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (!behind) {
            drawScrollBar(canvas);
        }
    }

    private void drawScrollBar(Canvas canvas) {
        if (scrollBar == null || selected < 0 || selected >= getChildCount()) {
            return;
        }
        View tab = getChildAt(selected);
        View bar = scrollBar.getSlideView();
        int height = scrollBar.getHeight(tab.getHeight());
        bar.measure(MeasureSpec.makeMeasureSpec(tab.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, tab.getWidth(), height);
        int top;
        if (scrollBar.getGravity() == ScrollBar.Gravity.TOP) {
            top = 0;
        } else if (scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND) {
            top = (getHeight() - height) / 2;
        } else {
            top = getHeight() - height;
        }
        canvas.save();
        canvas.translate(tab.getLeft(), top);
        bar.draw(canvas);
        canvas.restore();
    }
}
