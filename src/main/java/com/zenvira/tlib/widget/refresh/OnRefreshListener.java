/*
 * Declares the two callbacks, refresh and load-more, that the refresh widgets call.
 */
package com.zenvira.tlib.widget.refresh;

public interface OnRefreshListener
{
    void onRefresh();

    void onLoadMore();
}
