/*
 * Extends the library AppContext with this app's startup, push and logout steps. initSys runs the
 * library setup first, then the app initializer, the DBFlow database setup and a check of the
 * stored version. onPushReady registers the Xiaomi and Huawei push channels, using keys read from
 * string resources. clearWhenLogout unbinds the push targets built from the stored user, then
 * wipes cached data and preferences and posts two event codes. getUserAgent builds the client
 * identifier string.
 */
package com.meltavan;

import android.os.Build;

import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.PackageUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.meltavan.db.cache.CacheStore;
import com.meltavan.helper.AppInitializer;
import com.meltavan.helper.PushHelper;
import com.meltavan.rest.model.Vehicle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class AppContext2 extends AppContext {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void initSys() {
        super.initSys();

        LogUtils.logError(AppContext2.class, "initSys2");

        AppInitializer.init(this);

        // openDatabasesOnInit(true) opens the DBFlow databases during this call rather than on the
        // first query.
        FlowManager.init(new FlowConfig.Builder(this)
                .openDatabasesOnInit(true)
                .build());

        AppPrefs.getInstance2().checkAppVersion();
    }

    @Override
    protected void onPushReady() {
        MiPushRegister.register(this, ResourceUtils.getString(R.string.appid_mi), ResourceUtils.getString(R.string.appkey_mi));
        HuaWeiRegister.register(this);
    }

    @Override
    public void clearWhenLogout() {
        PushHelper.unbindAccount();
        // Unbinding must come before the preference release below, because release removes the
        // stored user; loadUser would then return null and the push tags and aliases would stay
        // bound.
        if (AppState.loadUser() != null) {
            // Each tag is a resource prefix with one user field appended, for example the level
            // prefix followed by the user's level.
            String[] tags = {ResourceUtils.getString(com.brivaro.zdcy.R.string.tag_user_level_) + AppState.loadUser().level,
                    ResourceUtils.getString(com.brivaro.zdcy.R.string.tag_user_property_) + AppState.loadUser().property,
                    ResourceUtils.getString(com.brivaro.zdcy.R.string.tag_cityCode_) + AppState.loadUser().cityCode,
                    ResourceUtils.getString(com.brivaro.zdcy.R.string.tag_provinceCode_) + AppState.loadUser().provinceCode};
            PushHelper.unbindTags(tags);

            if (AppState.loadUser().vehicles != null) {
                for (Vehicle vehicle : AppState.loadUser().vehicles) {
                    // One alias per vehicle: the user's mobile number joined directly to the
                    // vehicle uuid, with no separator.
                    PushHelper.unbindAlias(AppState.loadUser().mobile + vehicle.uuid);
                }
            }
        }

        CacheStore.clear();
        AppPrefs.getInstance2().release();
        EventBus.getDefault().post(20003);
        EventBus.getDefault().post(20015);
    }

    @Override
    public String getUserAgent() {
        try {
            // Result has the form prefix(Android;release;maker;model;versionName(versionCode)).
            // Maker and model are URL-encoded, so a maker of "Foo Bar" becomes "Foo+Bar" and a ';'
            // inside them becomes %3B instead of splitting the fields.
            return ResourceUtils.getString(com.brivaro.zdcy.R.string.app_pre)
                    + "(" + "Android"
                    + ";" + Build.VERSION.RELEASE + ";" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8")
                    + ";" + URLEncoder.encode(Build.MODEL, "UTF-8")
                    + ";" + PackageUtils.getVersionName(this) + "(" + PackageUtils.getVersionCode(this) + ")"
                    + ")";
        } catch (UnsupportedEncodingException e) {
            // Used only if UTF-8 encoding throws; it drops the device fields and keeps the prefix,
            // the platform name and the version name.
            return ResourceUtils.getString(com.brivaro.zdcy.R.string.app_pre) + "(;;;" + "Android"
                    + PackageUtils.getVersionName(this)
                    + ")";
        }
    }

}
