/*
 * Reports whether the active network is connected, using ConnectivityManager. isNetworkAvailable
 * runs the same check under another name. checkNetwork can also show the network-error toast
 * through AppContext.
 */
package com.zenvira.tlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;

/**
 * Describe:网络状态
 */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * 检查网络，无网络时可提示
     */
    public static boolean checkNetwork(Context context, boolean toast) {
        boolean connected = isConnected(context);
        // The toast shows only when asked and offline; the result is returned either way.
        if (!connected && toast) {
            AppContext.getInstance().toast(R.string.http_error_network);
        }
        return connected;
    }
}
