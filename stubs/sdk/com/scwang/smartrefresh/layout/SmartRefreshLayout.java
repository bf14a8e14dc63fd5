package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.e_2;
import com.scwang.smartrefresh.layout.a.k;
import com.scwang.smartrefresh.layout.d.c_2;

/**
 * Stand-in for SmartRefreshLayout: holds one content view. Pulling down while the content is at
 * its top starts a refresh (the d.c_2 listener); pulling up at its end starts a load-more (the
 * a.e_2 listener) when load-more is on. Disabled (setEnabled(false)) it ignores pulls. Shortened
 * member names as the callers use them: h(boolean) sets the refreshing state, e(boolean) turns
 * load-more on or off, a(..) sets a listener, f(int) finishes a load-more after a delay.
 */
public class SmartRefreshLayout extends FrameLayout implements k {

    private c_2 refreshListener;
    private e_2 loadmoreListener;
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

    public void e(boolean enabled) {
        loadmoreEnabled = enabled;
    }

    public void a(c_2 listener) {
        refreshListener = listener;
    }

    public void a(e_2 listener) {
        loadmoreListener = listener;
    }

    @Override
    public void f(int delayed) {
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
                refreshListener.a_(this);
            } else if (pull < 0 && !loadingMore && loadmoreListener != null) {
                loadingMore = true;
                loadmoreListener.a(this);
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
