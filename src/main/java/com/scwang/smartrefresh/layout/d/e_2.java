package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.k;

/**
 * 状态改变事件监听器
 */

public interface e_2 {
    /**
     * 状态发生改变时触发
     *
     * @param refreshLayout 事件的产生对象
     * @param oldState      改变之前的状态
     * @param newState      改变之后的状态
     */
    void a(k refreshLayout, com.scwang.smartrefresh.layout.b.b_2 oldState, com.scwang.smartrefresh.layout.b.b_2 newState);
}
