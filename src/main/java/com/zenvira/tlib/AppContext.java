/*
 * Abstract Application base. onCreate records the singleton and its Resources, then starts push
 * registration and the Awen library. Subclasses supply onPushReady, a user agent and logout
 * cleanup. The static helpers for strings, resource ids, dp/px conversion and network checks all
 * read instance or resources, so they depend on onCreate having run. Toast requests are posted
 * through a Handler, so the toast is shown on that Handler's thread whatever thread asked for it.
 */
package com.zenvira.tlib;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.awen.photo.Awen;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.NetworkUtil;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.util.ToastUtils;

public abstract class AppContext extends AppContextBase {
    /**
     * When true, toasts go through ToastUtils with an info icon and white color instead of the
     * platform Toast.
     */
    public static boolean TOAST_USE_CUSTOM = false;
    protected static AppContext instance;
    protected static Resources resources;

    /**
     * Created along with the object, so it binds to the Looper of the thread that constructs it.
     */
    protected Handler handler = new Handler();

    public static synchronized AppContext getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initSys so that hooks reached from it, such as onPushReady, can already use
        // getInstance() and the static helpers.
        instance = this;
        resources = instance.getResources();

        initSys();
    }

    public void initSys() {
        LogUtils.logError(AppContext.class, "initSys");

        initPush(this);

        Awen.init(this);
    }

    protected void initPush(final Context context) {
        PushServiceFactory.init(context);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.logError(AppContext.class, "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.logError(AppContext.class, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

        // Called straight after register returns rather than from the callback, so it runs whether
        // or not registration later succeeds.
        onPushReady();
    }

    protected abstract void onPushReady();

    abstract public String getUserAgent();

    abstract public void clearWhenLogout();


    public static String string(int id) {
        return resources.getString(id);
    }

    public static String string(int id, Object... params) {
        return resources.getString(id, params);
    }

    /**
     * Searches this package's mipmap resources by name; getIdentifier returns 0 when nothing
     * matches.
     */
    public static int drawableResId(String resName) {
        String pkgName = instance.getPackageName();
        return resources.getIdentifier(resName, "mipmap", pkgName);
    }

    public static int stringResId(String resName) {
        String pkgName = instance.getPackageName();
        return resources.getIdentifier(resName, "string", pkgName);
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds non-negative
     * results to the nearest pixel: 7dp at density 1.5 gives 10.5 + 0.5 = 11px.
     */
    public static int dip2px(float dpValue) {
        final float scale = instance.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 25px at density 1.5 gives 16.67 + 0.5, truncated
     * to 17dp.
     */
    public static int px2dip(float pxValue) {
        final float scale = instance.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void toastDebug(String msg) {
    }

    public void toastDebug(int msgId) {
    }

    public void toast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Exceptions raised while showing the toast are caught and logged inside the
                // posted task.
                try {
                    if (TOAST_USE_CUSTOM) {
                        ToastUtils.showToast(instance, (msg), R.mipmap.ttoast_info, ResourceUtils
                                .getColor(R.color.white), Toast.LENGTH_SHORT);
                    } else {
                        Toast.makeText(instance, (msg), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    LogUtils.logError(AppContext.class, "toast e", e);
                }
            }
        });
    }

    public void toast(final int msgId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TOAST_USE_CUSTOM) {
                    ToastUtils.showToast(instance, (ResourceUtils.getString(msgId)), R.mipmap
                            .ttoast_info, ResourceUtils.getColor(R.color.white), Toast.LENGTH_SHORT);
                } else {
                    // The int overload of makeText resolves msgId as a string resource itself.
                    Toast.makeText(instance, (msgId), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public static boolean hasInternet() {
        return NetworkUtil.isConnected(instance);
    }
}
