/*
 * Declares what a controller of a list's footer row must do: react to scroll-state changes, show
 * its empty, error or footer views, and reset them.
 */
package com.zenvira.tlib.widget.refresh;

import android.view.View;

public interface RecyclerStateController {
    void onScrollStateChanged(int newState);

    void showError();

    void showEmpty();

    void resetState();

    void attachEmptyView(View emptyView, OnRefreshListener listener);

    void setFooterView(View view);

    void setErrorView(View view);
}
