/*
 * Chooses which view takes the status bar inset. It then asks the decor view to dispatch insets
 * again so the change applies at once.
 */
package com.zenvira.tlib.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Describe:页面根布局与状态栏（系统窗口区域）的关系
 */
public class WindowInsetsHelper {

    /**
     * 非沉浸页面的内容让出状态栏高度；沉浸页面的内容铺到状态栏下方
     *
     * @param root              页面根布局
     * @param insetView         让出状态栏高度的视图，为null时用root
     * @param fitsSystemWindows 非沉浸时是否让出状态栏高度
     * @param immersive         是否沉浸
     */
    public static void applyInsets(Activity activity, ViewGroup root, View insetView, boolean fitsSystemWindows, boolean immersive) {
        View target = insetView == null ? root : insetView;
        // Immersive wins: when immersive is true, no view fits system windows whatever
        // fitsSystemWindows says.
        target.setFitsSystemWindows(fitsSystemWindows && !immersive);
        // Padding is clipped only when the page is not immersive, so immersive content can draw
        // into the root's padding.
        root.setClipToPadding(!immersive);
        activity.getWindow().getDecorView().requestApplyInsets();
    }
}
