/*
 * Wraps the library PreferenceUtils as one process-wide instance and adds this app's reset on a
 * version change and its cleanup at logout.
 */
package com.meltavan;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.PackageUtils;
import com.zenvira.tlib.util.PreferenceUtils;

public class AppPrefs extends PreferenceUtils {

    private static AppPrefs instance;

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot each
     * create one.
     */
    public static synchronized AppPrefs getInstance2() {

        if (instance == null) {
            instance = new AppPrefs();
        }

        return instance;
    }

    @Override
    public void checkAppVersion() {
        String savedVersionName = getString("sp_app_version_name", "");
        String currentVersionName = PackageUtils.getVersionName(AppContext.getInstance());

        // Any difference in version name, upgrade or downgrade, clears the guide and the
        // map-report and review flags; the current name is saved either way.
        if (!savedVersionName.equals(currentVersionName)) {
            // 版本名若有变化, 清除引导页，上报地图，报告app评分
            clearGuide();
            removePreference("SP_postMap_ver");
            removePreference("SP_report_app_review_complete");
            removePreference("SP_report_app_review_pop_time");
        }

        // 保存最新的版本名
        putString("sp_app_version_name", currentVersionName);
    }

    @Override
    public void release() {
        super.release();
        // Removing the current-user key here makes AppState.loadUser return null afterwards.
        removePreference("SP_user_token");
        removePreference("SP_cur_agent");
        removePreference("SP_cur_company");

    }


    @Override
    public void clearGuide() {
        super.clearGuide();

    }
}
