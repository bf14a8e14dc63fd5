package com.scwang.smartrefresh.layout.a;

/**
 * Stand-in for SmartRefreshLayout's load-more listener under its shortened name: a(k) runs when
 * the user pulls up at the end of the content.
 */
public interface e_2 {

    void a(k refreshLayout);
}
