package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's RefreshLayout interface: finishLoadmore(int) finishes a
 * load-more after the given delay in milliseconds.
 */
public interface RefreshLayout {

    void finishLoadmore(int delayed);
}
