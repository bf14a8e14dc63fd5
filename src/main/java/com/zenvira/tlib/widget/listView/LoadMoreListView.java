/*
 * A ListView that adds a footer view and, acting as its own scroll listener, asks an
 * OnLoadMoreListener for more rows when scrolling stops or flings with the last row in view.
 * onScroll tracks whether the last row is visible, arms loadPending whenever it is not, hides the
 * footer once the row count differs from the count saved at load start, and reports arrival at the
 * first row. onScrollStateChanged reads those flags, shows the footer, saves the count and calls
 * the listener. After each dispatched load the user must scroll off the bottom and back before
 * another can start.
 */
package com.zenvira.tlib.widget.listView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvira.tlib.R;

/**
 * 上拉加载更多listView
 * 自带加载底部
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
  //加载底部
  private View footerView;
  private TextView footerTip;
  private int footerHeight;
  private boolean canLoadMore = true;
  private boolean loading = false;
  // The row count when the load started; a different count means the load has finished.
  private int loadingCount;
  private OnLoadMoreListener loadMoreListener;
  private Handler handler = new Handler();
  /**
   * atTop starts true, so the top callback first fires only after the list has left the first row
   * and come back to it.
   */
  private boolean atBottom, atTop = true;
  private boolean loadPending;
  private OnTopStateListener topStateListener;

  public LoadMoreListView(Context context) {
    super(context);
  }

  public LoadMoreListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initFooter();
    this.setOnScrollListener(this);
  }

  private void initFooter() {
    footerView = View.inflate(getContext(), R.layout.footer_layout, null);
    // A spec value of 0 is UNSPECIFIED with size 0, so the footer reports its natural height.
    footerView.measure(0, 0);
    footerHeight = footerView.getMeasuredHeight();
    // INVISIBLE rather than GONE keeps the footer's row height in the list while hidden.
    footerView.setVisibility(INVISIBLE);
    footerView.setClickable(true);
    this.addFooterView(footerView);
    footerTip = (TextView) footerView.findViewById(R.id.footer_tip);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (!canLoadMore) {
      return;
    }
    if (!loadPending) {
      return;
    }
    // A touch scroll never starts a load; only idle or fling does.
    if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
      if (atBottom && !loading) {
        footerTip.setText("加载更多...");
        loading = true;
        loadingCount = getCount();
        footerView.setVisibility(VISIBLE);
        // Selecting the position at getCount() scrolls to the end so the revealed footer is on
        // screen.
        setSelection(getCount());
        if (loadMoreListener != null) {
          loadMoreListener.onLoadMore();
          // Cleared only when a listener took the call; without a listener the next idle state
          // tries again.
          loadPending = false;
        }
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {
    // The count must change, through the adapter adding or removing rows, for loading to clear and
    // the footer to hide.
    if (loading && totalItemCount != loadingCount) {
      loading = false;
      footerView.setVisibility(INVISIBLE);
    }
    if (topStateListener != null) {
      boolean atTopNow = false;
      if (firstVisibleItem == 0) {
        atTopNow = true;
      }
      // Only a change into the top state calls the listener; leaving the top just updates atTop.
      if (atTopNow != atTop) {
        atTop = atTopNow;
        if (atTop)
          topStateListener.onTopStateChanged(true);
      }
    }
    // totalItemCount includes the footer, so with 20 rows plus footer (21 items) the list is at
    // the bottom when position 20, the footer, is the last visible.
    if (getLastVisiblePosition() == (totalItemCount - 1)) {
      atBottom = true;
    } else {
      atBottom = false;
      loadPending = true;
    }
  }

  public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    this.loadMoreListener = listener;
  }

  public void setFooterTipStr(String str) {
    footerTip.setText(str);
  }

  public void setCanLoadMore(boolean canLoadMore) {
    this.canLoadMore = canLoadMore;
  }

  public OnTopStateListener getOnTopStateListener() {
    return topStateListener;
  }

  public void setOnTopStateListener(OnTopStateListener listener) {
    this.topStateListener = listener;
  }

  public interface OnLoadMoreListener {
    void onLoadMore();
  }

  public interface OnTopStateListener {
    void onTopStateChanged(boolean atTop);
  }

}
