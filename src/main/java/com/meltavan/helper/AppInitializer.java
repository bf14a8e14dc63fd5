/*
 * Runs the app's one-time startup setup. It turns on the custom toast style, creates the app and
 * camera storage directories, sets up the image picker, starts loading the X5 web core in the
 * background with a logging callback, and registers the crash reporter. The crash reporter gets a
 * callback that adds the web core's crash details to each report. The method is static and
 * synchronized, so overlapping calls run one after another, but nothing here stops a second call
 * from repeating every step.
 */
package com.meltavan.helper;

import android.content.Context;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.config.StoragePaths;
import com.zenvira.tlib.util.FileUtils;
import com.zenvira.tlib.util.ImagePickerUtils;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.brivaro.zdcy.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 完成应用内核的一些基础初始化
 */
public class AppInitializer {
    public static synchronized void init(final Context context) {
        LogUtils.logAll(AppInitializer.class, "初始化");

        AppContext.TOAST_USE_CUSTOM = true;

        FileUtils.createDirectory(StoragePaths.appDir);
        FileUtils.createDirectory(StoragePaths.dcimDir);
        // init the image picker
        ImagePickerUtils.initImagePicker();

        // init the TBS
        // x5内核初始化接口
        // QbSdk.PreInitCallback对象，会在内核加载完成后回调
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg) {
                // 初始化完成的回调，true表x5内核加载成功
                LogUtils.logError("app", " onViewInitFinished is-- " + arg);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtils.logError("onCoreInitFinished");
            }
        };
        // The application context is passed rather than the given one, so the web SDK keeps no
        // reference to an activity that may have been passed in. The callback above fires later,
        // once loading finishes.
        QbSdk.initX5Environment(context.getApplicationContext(), cb);

        // The strategy and its callback must be fully built before initCrashReport below, which
        // takes them as an argument.
        final CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
        userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // The returned map is attached to the crash report as key/value extras; here it
                // has one entry, the web core's own crash message.
                LinkedHashMap info = new LinkedHashMap();
                String x5CrashInfo = WebView.getCrashExtraMessage(context);
                info.put("x5crashInfo", x5CrashInfo);
                return info;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    // Java platforms are required to support UTF-8, so the null-returning catch
                    // branch is not expected to run.
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });

        // init the bugly for crash report
        CrashReport.initCrashReport(context, ResourceUtils.getString(R.string.bugly_appid), false,
                userStrategy);
    }
}
