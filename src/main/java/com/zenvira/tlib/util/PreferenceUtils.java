/*
 * Wraps a lazily created singleton around the private "SP_config" shared preferences for string
 * and boolean values. An optional trailing name sends a single read or write to another preference
 * file instead. Every write uses commit, so it is stored synchronously before the call returns.
 * checkAppVersion compares the stored version name with the installed one, calls
 * MaterialShowcaseView.resetAll when they differ, and then stores the installed name.
 */
package com.zenvira.tlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvira.tlib.AppContext;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class PreferenceUtils {

    private static PreferenceUtils sInstance;
    /**
     * Static, so one handle is shared. The constructor opens it only while it is still null.
     */
    private static SharedPreferences preferences;
    private final String prefName = "SP_config";

    protected PreferenceUtils() {

        if (preferences == null) {
            preferences = AppContext.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
    }

    public static synchronized PreferenceUtils getInstance() {

        if (sInstance == null) {
            sInstance = new PreferenceUtils();
        }

        return sInstance;
    }

    public void release() {
    }

    public void removePreference(String key) {


        // Null and empty keys are ignored and never reach the editor.
        if (key != null && !key.isEmpty()) {
            preferences.edit().remove(key).commit();
        }
    }


    /**
     * 检查版本，如果版本不一致清除引导记忆
     */
    public void checkAppVersion() {

        // The empty default differs from any non-empty version name, so a first run with no stored
        // name also resets the guides.
        String version = getString("sp_app_version_name", "");
        String newVersion = PackageUtils.getVersionName(AppContext.getInstance());
        if(!version.equals(newVersion)) {
            clearGuide();
        }
        // Written on every call, so after this the stored name matches the installed version.
        putString("sp_app_version_name", newVersion);
    }


    /**
     * 清除引导
     */
    public void clearGuide() {

        LogUtils.logError(PreferenceUtils.class, "清空引导记忆");
        MaterialShowcaseView.resetAll(AppContext.getInstance());
    }

    /**
     * 从sp（默认）缓存中获取数据，如果没有则获取默认值
     */
    public String getString(String key, String defValue, String... name) {
        // The name array comes from the varargs and is empty when no extra argument is given. Only
        // a non-null first element picks another file, and later elements are ignored.
        if (name == null || name.length < 1 || name[0] == null) {
            return preferences.getString(key, defValue);
        } else {
            return AppContext.getInstance().getSharedPreferences(name[0], Context.MODE_PRIVATE).getString(key, defValue);
        }
    }


    /**
     * 向sp（默认）缓存中设置数据
     */
    public void putString(String key, String value, String... name) {
        if (name == null || name.length < 1 || name[0] == null) {
            preferences.edit().putString(key, value).commit();
        } else {
            AppContext.getInstance().getSharedPreferences(name[0], Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }

    /**
     * 向sp（默认）缓存中获取boolean数据
     */
    public boolean getBoolean(String key, boolean value, String... name) {
        if (name == null || name.length < 1 || name[0] == null) {
            return preferences.getBoolean(key, value);
        } else {
            return AppContext.getInstance().getSharedPreferences(name[0], Context.MODE_PRIVATE).getBoolean(key, value);
        }
    }

    /**
     * 向sp（默认）缓存中设置boolean数据
     */
    public void put(String key, Boolean value, String... name) {
        if (name == null || name.length < 1 || name[0] == null) {
            preferences.edit().putBoolean(key, value).commit();
        } else {
            AppContext.getInstance().getSharedPreferences(name[0], Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
        }
    }
}
