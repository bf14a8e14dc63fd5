/*
 * Makes the status bar transparent and lets content draw beneath it, for an activity or for any
 * window.
 */
package com.zenvira.tlib.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Describe:透明状态栏，内容延伸到状态栏下方，由布局的 fitsSystemWindows 决定是否让出状态栏高度
 */
public class TranslucentStatusBarUtils {

    public static void translucentActivity(Activity activity) {
        translucentWindow(activity.getWindow());
    }

    public static void translucentWindow(Window window) {
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These flags lay content out under the status bar while keeping the insets stable.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
