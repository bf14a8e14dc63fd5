/*
 * Joins the d_2 and e_2 listener contracts with callback overloads that are told apart by whether
 * the first argument is a g or an h, and by their argument shape: a percent-and-offset form, a
 * height pair, or a boolean open flag, which only a has.
 */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.h;

/**
 * 刷新头部与尾部的事件监听器
 */

public interface b_2 extends d_2, e_2 {

    void a(g header, float percent, int offset, int headerHeight, int extendHeight);

    void a(g header, int height, int extendHeight);

    void a(g header, boolean isOpen);

    void a(h footer, float percent, int offset, int footerHeight, int extendHeight);

    void a(h footer, int height, int extendHeight);

    void a(h footer, boolean isOpen);

    void b(g header, float percent, int offset, int headerHeight, int extendHeight);

    void b(g header, int height, int extendHeight);

    void b(h footer, float percent, int offset, int footerHeight, int extendHeight);

    void b(h footer, int height, int extendHeight);
}
