/*
 * Abstract base activity. Its onCreate inflates the layout named by getLayoutId, sets it as the
 * content view, makes the status bar transparent in light mode, and then calls initContent, so
 * subclasses find their views already in place there.
 */
package com.meltavan.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.jaeger.library.StatusBarUtil;
import com.zenvira.tlib.util.ViewUtils;

/**
 * 通用标题栏
 */

public abstract class CommActivity extends YinlianActivity {

    /**
     * 刷新标题栏：选择不同的标题栏样式
     */
    protected abstract int getLayoutId();

    protected ViewGroup contentView;


    protected abstract void initContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);

        contentView = (ViewGroup) ViewUtils.inflateView(this, getLayoutId());
        setContentView(contentView);

        StatusBarUtil.setLightMode(this);
        initContent();
    }

}
