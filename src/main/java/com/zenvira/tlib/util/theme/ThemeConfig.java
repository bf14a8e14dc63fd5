/*
 * Reads theme overrides stored as JSON in preferences under SP_configObj_theme and parses them
 * into a map from key to ConfigObj.UnitDataItem. The map is rebuilt on every lookup, so each call
 * reparses the stored text. getThemeValue returns one entry's value as text. getPrimaryColor falls
 * back to the bundled colorPrimary resource when no override exists.
 */
package com.zenvira.tlib.util.theme;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenvira.tlib.R;
import com.zenvira.tlib.rest.model.ConfigObj;
import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.PreferenceUtils;
import com.zenvira.tlib.util.ResourceUtils;

import java.util.HashMap;

/**
 * api:获取主题配置类：
 */

public abstract  class ThemeConfig {

    /**
     * Returns null when parsing throws; the error is only printed and logged, so callers must
     * handle a null map.
     */
    public static HashMap<String, ConfigObj.UnitDataItem> getThemeMap() {
        HashMap<String, ConfigObj.UnitDataItem> mHashMap=null;
        try {
            mHashMap = JsonUtil.gson.fromJson(PreferenceUtils.getInstance().getString("SP_configObj_theme", ""), new TypeToken<HashMap<String, ConfigObj.UnitDataItem>>() {
            }.getType());
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.logError(ThemeConfig.class,"getTheme     e  " );
        }
        return  mHashMap;
    }

    public static int getPrimaryColor(){
        String color=getThemeValue("colorPrimary");
        if(TextUtils.isEmpty(color)){
            return ResourceUtils.getColor(R.color.colorPrimary);
        }else{
            // A non-empty override that Color.parseColor cannot read throws
            // IllegalArgumentException to the caller.
            return Color.parseColor(color);
        }
    }

    public static String  getThemeValue(String key){
        String result=null;
        LogUtils.logError(ThemeConfig.class,"getDataValueFormTheme",key );
        HashMap<String, ConfigObj.UnitDataItem> themeMap=getThemeMap();
        // Null is returned when the map is null, lacks the key, or maps the key to a null item or
        // null value. Otherwise the value's toString() is returned.
        if(themeMap!=null&&themeMap.containsKey(key)){
            if(themeMap.get(key)!=null&&themeMap.get(key).value!=null){
                LogUtils.logError(ThemeConfig.class,"getDataValueFormTheme",themeMap.get(key),themeMap.get(key).value.toString() );
                result=themeMap.get(key).value.toString();
            }
        }
        return result;
    }
}
