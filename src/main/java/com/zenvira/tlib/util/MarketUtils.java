package com.zenvira.tlib.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenvira.tlib.AppContext;

import java.util.ArrayList;
import java.util.List;

public class MarketUtils {
    //渠道商
    private static String channel = "qihoo";

    public static List<Object> cachedItems = new ArrayList<>();

    public static void openMarket(String appId/*必须*/, String pkg/*指定应用市场，可以没有*/, Context context) {
        try {
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(pkg)) {
                marketIntent.setPackage(pkg);
            }
            // NEW_TASK lets a context that is not an activity, such as the application, start the
            // store activity.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(marketIntent);
        } catch (Exception e) {
            // Any exception, including when no activity can handle the intent or the context is
            // null, shows the toast and prints the trace instead of propagating.
            AppContext
                    .getInstance()
                    .toast("您的手机没有安装Android应用市场");
            ThrowableExtension.printStackTrace(e);
        }
    }
}
