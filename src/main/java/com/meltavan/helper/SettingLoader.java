/*
 * Reads app settings as a string map from the cache entry "Setting", stored as JSON. If there is
 * no cached copy, or it cannot be parsed, it starts a fresh settings sync through the main
 * activity. In that case the call still returns null, so callers must treat null as "not yet
 * available" and ask again later. Without a live main activity it neither reads nor syncs.
 */
package com.meltavan.helper;

import com.google.gson.reflect.TypeToken;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.meltavan.db.cache.CacheStore;
import com.meltavan.sync.SyncHelper;
import com.brivaro.zdcy.activity.MainActivity;

import java.util.HashMap;

public class SettingLoader {
    public static HashMap<String, String> loadSettings() {
        // The sync below needs the main activity, so the method gives up early when that activity
        // is not alive.
        if (MainActivity.instance == null) {
            return null;
        }

        HashMap<String, String> settings = null;
        try {
            String json = CacheStore.load("Setting");
            // Gson returns null for null or empty input, so a missing cache entry leaves settings
            // null instead of throwing.
            settings = JsonUtil.gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
            // Parse and read errors are logged and swallowed; settings stays null and falls
            // through to the sync.
            ThrowableExtension.printStackTrace(e);
            LogUtils.logError(SettingLoader.class, e);
        }

        if (settings == null) {
            // The sync only starts the reload; it does not fill the local variable, so this call
            // still returns null.
            SyncHelper.loadSettings(MainActivity.instance);
        }

        return settings;
    }
}
