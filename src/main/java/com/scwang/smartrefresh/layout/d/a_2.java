package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.k;

/**
 * 刷新布局的事件监听器
 */
public interface a_2 {
    /**
     * Receives the refresh layout that raised the event; which event depends on where the listener
     * is registered.
     */
    void a(k refreshLayout);
}
