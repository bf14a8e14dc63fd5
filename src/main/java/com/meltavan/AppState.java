/*
 * Process-wide static holder for state that screens share: the current tab and step, gas station
 * and business selections, the current order, invoice choices, menu items, location and nearby
 * service lists. Only the user is persisted, as JSON in AppPrefs. Every loadUser call parses a new
 * copy, so changes reach storage only through saveUser. clearSessionState drops the current
 * business and order binding, and selectTopMenuItem marks one menu item, caches the list and posts
 * an event.
 */
package com.meltavan;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.zenvira.tlib.util.JsonUtil;
import com.meltavan.db.cache.CacheStore;
import com.meltavan.rest.model.Biz;
import com.meltavan.rest.model.GasStation;
import com.meltavan.rest.model.InvoiceDefaultInfo;
import com.meltavan.rest.model.InvoiceRAddress;
import com.meltavan.rest.model.Order;
import com.meltavan.rest.model.Park;
import com.meltavan.rest.model.Repair;
import com.meltavan.rest.model.Taitou;
import com.meltavan.rest.model.TopMenuItem;
import com.meltavan.rest.model.User;
import com.meltavan.rest.model.Wash;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppState {
    public static int tabIndex = 1;
    public static int step = 0;
    public static boolean needsRefresh;

    public static List<GasStation> nearbyGasStations = new ArrayList<>();
    public static GasStation selectedGasStation;
    public static GasStation lastGasStation;

    public static Biz selectedBiz;
    public static Order currentOrder;

    public static InvoiceDefaultInfo invoiceDefaultInfo;
    public static Taitou invoiceTitle;
    public static InvoiceRAddress invoiceAddress;
    public static InvoiceRAddress invoiceMailAddress;

    public static List<TopMenuItem> topMenuItems;
    public static TopMenuItem selectedTopMenuItem;

    public static LatLng currentLocation;

    public static List<Repair> repairItems;
    public static List<Wash> washItems;
    public static List<Park> parkItems;

    /**
     * Fills an empty name, birthday or avatar from the attached WeChat profile before saving,
     * which mutates the passed object. A null user throws NullPointerException on the first field
     * read.
     */
    public static void saveUser(User user) {
        if (user.wechat != null) {
            if (TextUtils.isEmpty(user.name)) {
                user.name = user.wechat.nickname;
            }
            if (TextUtils.isEmpty(user.birthday)) {
                user.birthday = user.wechat.birthday;
            }
            if (TextUtils.isEmpty(user.avatarURL)) {
                user.avatarURL = user.wechat.portrait;
            }
        }

        AppPrefs.getInstance2().putString("SP_cur_agent", JsonUtil.gson.toJson(user));
        // The same JSON also goes to a second key, kept apart from the current-user key that
        // AppPrefs.release removes.
        AppPrefs.getInstance2().putString("SP_last_login_agent", JsonUtil.gson.toJson(user));
    }

    public static User loadUser() {
        String userJson = AppPrefs.getInstance2().getString("SP_cur_agent", (String) null);

        if (userJson == null) return null;

        return JsonUtil.gson.fromJson(userJson, User.class);
    }

    public static void clearSessionState() {
        selectedBiz = null;
        currentOrder = null;

        // 清空之前绑定的订单信息
        User user = loadUser();
        if (user != null) {
            // The cleared fields are written back through saveUser, which also reapplies the
            // WeChat fill-ins.
            user.bizId = null;
            user.bizState = null;
            user.orderNumber = null;
            saveUser(user);
        }

        CacheStore.remove("ChatRecord");
    }

    public static void selectTopMenuItem(TopMenuItem topMenuItem) {
        selectedTopMenuItem = null;
        for (TopMenuItem item : topMenuItems) {
            // Ids are compared by int value, not by Integer reference. If none matches, every item
            // ends unselected and selectedTopMenuItem stays null. topMenuItems must be set before
            // this call.
            if (item.id.intValue() == topMenuItem.id.intValue()) {
                item.selected = true;
                selectedTopMenuItem = item;
            } else {
                item.selected = false;
            }
        }
        CacheStore.save("OilList", JsonUtil.gson.toJson(topMenuItems));
        EventBus.getDefault().post(20033);
    }


}
