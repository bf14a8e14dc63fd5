/*
 * Reads the running app's version code and name from the package manager, and checks for or starts
 * other apps by package name. Each lookup catches the name-not-found exception, prints its stack
 * trace and falls back to a default: 0, "1.0.0" or false. launchApp asks isAppInstalled first and
 * requests a launch intent only for an installed package. When there is no intent, it shows a
 * toast through AppContext instead of starting an activity.
 */
package com.zenvira.tlib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zenvira.tlib.AppContext;

public class PackageUtils {


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the app's own package cannot be found.
        int version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return version;
    }


    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {

        String packageName = context.getApplicationContext().getPackageName();

        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Reached only when the lookup throws. PreferenceUtils.checkAppVersion then compares
        // against this fixed name.
        return "1.0.0";
    }


    /**
     * 启动指定应用
     */
    public static void launchApp(Context context, String packname) {

        PackageManager pm = context.getPackageManager();
        boolean installed = PackageUtils.isAppInstalled(context, packname);
        // The launch intent comes from the installed package. It is null if the package declares
        // no launcher activity, which is reported like a missing package.
        Intent intent = installed ? pm.getLaunchIntentForPackage(packname) : null;
        if (intent != null) {

            context.startActivity(intent);
        } else {

            AppContext.getInstance().toast("没有安装" + packname);
        }

    }

    /**
     * 根据包名检查 APP 是否安装
     *
     * @param context context
     * @param pkgName 包名
     */
    public static boolean isAppInstalled(Context context, String pkgName) {

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // A missing package throws before packageInfo is assigned, so null means not installed.
        // The stack trace is printed for each missing package.
        return packageInfo != null;
    }

}
