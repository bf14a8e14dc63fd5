package com.scwang.smartrefresh.layout.a;

/**
 * Stand-in for SmartRefreshLayout's RefreshLayout interface under its shortened name:
 * f(int) finishes a load-more after the given delay in milliseconds.
 */
public interface k {

    void f(int delayed);
}
