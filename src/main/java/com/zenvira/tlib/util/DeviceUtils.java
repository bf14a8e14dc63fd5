/*
 * Provides two device checks that go through the application singleton. One reports whether
 * external storage is mounted and can show a toast when it is not. The other returns a per-install
 * identifier: it is generated once with UUID.randomUUID and kept in a private SharedPreferences
 * file, so later calls return the same value until the app's data is cleared.
 */
package com.zenvira.tlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;

import java.util.UUID;

/**
 * Describe:设备相关
 */

public class DeviceUtils {
    /**
     * 检查SD卡是否可用
     *
     * @return true 或 false
     */
    public static boolean isSdcardMounted(boolean toast) {
        String state = Environment.getExternalStorageState();
        // Only the MEDIA_MOUNTED state counts as usable; read-only or any other state returns
        // false.
        if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        if (toast) {
            AppContext.getInstance().toast(ResourceUtils.getString(R.string.action_no_sdcard));
        }
        return false;
    }

    /**
     * 设备uuid
     * <p>
     * use UUID store to let client device id
     *
     * @return {@code String}
     */
    public static String getDeviceUuid() {
        SharedPreferences preferences = AppContext
                .getInstance()
                .getSharedPreferences("this_uuid", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", "");
        // An empty stored value, on first run or after the preferences are wiped, triggers a new
        // random UUID. It is written with commit so that it is saved before the method returns.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID
                    .randomUUID()
                    .toString();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("uuid", uuid);
            editor.commit();
        }
        LogUtils.logError(
                DeviceUtils.class,
                "getDeviceId",
                uuid);
        return (null == uuid) ? "" : uuid;
    }
}
