package com.meltavan.sync;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenvira.tlib.rest.model.CommSettingItem;
import com.zenvira.tlib.rest.resp.PrivateListResp;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rest.resp.PublicListResp;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.zenvira.tlib.rx.ApiSubscriber;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.RxLifecycleTransformers;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.meltavan.AppPrefs;
import com.meltavan.AppState;
import com.meltavan.db.cache.CacheStore;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.AdvertInfo;
import com.meltavan.rest.model.TopMenuItem;
import com.meltavan.rest.model.User;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Fetches what the screens read back later: the user (AppState.loadUser), the oil types
 * (AppState.topMenuItems) and, in the cache, the settings ("Setting") and the advert ("AdverInfo").
 */
public class SyncHelper {

    /**
     * Null when nobody is logged in. A successful reply is saved as the current user, and the
     * advert is cached then.
     */
    public static Observable<PrivateResp<User>> loadUserInfo() {
        if (TextUtils.isEmpty(AppPrefs.getInstance2().getString("SP_user_token", ""))) {
            return null;
        }
        // Saved on the main thread, where the STOMP handler also saves the user, so neither
        // overwrites the other's fields.
        return ServiceFactory.getUserApi().getUser().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<PrivateResp<User>>() {
            @Override
            public void call(PrivateResp<User> resp) {
                if (resp != null && resp.isSuccess()) {
                    AppState.saveUser(resp.getData());
                    loadAdvert();
                }
            }
        });
    }

    private static void loadAdvert() {
        ServiceFactory.getGoodsApi().getAdvertInfo().subscribe(new Action1<PublicResp<AdvertInfo>>() {
            @Override
            public void call(PublicResp<AdvertInfo> resp) {
                CacheStore.saveResponse("AdverInfo", resp);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                LogUtils.logError(SyncHelper.class, "loadAdvert", e);
            }
        });
    }

    /**
     * A successful reply becomes AppState.topMenuItems. The oil type chosen before (kept in the
     * cache "OilList") is selected again, else the first one.
     */
    public static Observable<PublicListResp<TopMenuItem>> loadOilList() {
        return ServiceFactory.getStationApi().getOilTypes().doOnNext(new Action1<PublicListResp<TopMenuItem>>() {
            @Override
            public void call(PublicListResp<TopMenuItem> resp) {
                if (resp == null || !resp.isSuccess() || resp.getData().isEmpty()) {
                    return;
                }
                AppState.topMenuItems = resp.getData();
                TopMenuItem selected = resp.getData().get(0);
                List<TopMenuItem> saved = JsonUtil.gson.fromJson(CacheStore.load("OilList"),
                        new TypeToken<List<TopMenuItem>>() {
                        }.getType());
                if (saved != null) {
                    for (TopMenuItem item : saved) {
                        if (item.selected) selected = item;
                    }
                }
                AppState.selectTopMenuItem(selected);
                if (AppState.selectedTopMenuItem == null) {
                    AppState.selectTopMenuItem(resp.getData().get(0));
                }
            }
        });
    }

    /**
     * Caches the settings as a code to value map under "Setting", where SettingLoader reads them.
     */
    public static void loadSettings(RxAppCompatActivity activity) {
        ServiceFactory.getRegionApi().getSettings()
                .compose(RxLifecycleTransformers.getInstance().bindActivity(activity))
                .subscribe(new ApiSubscriber<PrivateListResp<CommSettingItem>>() {
                    @Override
                    public void handleResult(boolean success, PrivateListResp<CommSettingItem> resp) {
                        if (success) {
                            HashMap<String, String> settings = new HashMap<>();
                            for (CommSettingItem item : resp.getData()) {
                                settings.put(item.code, item.value);
                            }
                            CacheStore.save("Setting", JsonUtil.gson.toJson(settings));
                        }
                    }
                });
    }
}
