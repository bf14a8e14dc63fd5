package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout: holds one content view. Pulling down while the content is at
 * its top starts a refresh (the OnRefreshListener); pulling up at its end starts a load-more (the
 * OnLoadmoreListener) when load-more is on. Disabled (setEnabled(false)) it ignores pulls.
 * h(boolean), as the caller names it, sets the refreshing state.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadmoreEnabled;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void h(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setEnableLoadmore(boolean enabled) {
        loadmoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Unlike the library, this does not turn load-more on; call setEnableLoadmore(true).
     */
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    /**
     * Only clears the flag after the delay; no footer animation runs.
     */
    @Override
    public void finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
            }
        }, delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(ev.getY() - downY);
            if (pull > 0 && !refreshing && refreshListener != null) {
                refreshing = true;
                refreshListener.onRefresh(this);
            } else if (pull < 0 && !loadingMore && loadmoreListener != null) {
                loadingMore = true;
                loadmoreListener.onLoadmore(this);
            }
        }
        return true;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end (load-more on), else 0. */
    private int pull(float dy) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (!isEnabled() || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        if (dy > 0) {
            return content == null || !content.canScrollVertically(-1) ? 1 : 0;
        }
        return loadmoreEnabled && (content == null || !content.canScrollVertically(1)) ? -1 : 0;
    }
}
