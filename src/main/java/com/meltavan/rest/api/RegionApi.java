/*
 * Declares Retrofit endpoints for the province, city and area lists, the unread message count and
 * the settings list.
 */
package com.meltavan.rest.api;

import com.zenvira.tlib.rest.model.CommSettingItem;
import com.zenvira.tlib.rest.resp.PrivateListResp;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rest.resp.PublicListResp;
import com.meltavan.rest.model.NetArea;
import com.meltavan.rest.model.NetCity;
import com.meltavan.rest.model.NetProvince;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The region paths begin with a slash, so Retrofit resolves them against the host root and drops
 * any path in the base URL. The v1 paths are instead appended to the base URL's path. Cities are
 * filtered by province code and areas by city code.
 */
public interface RegionApi {

    /**
     * 获取省份
     * @return
     */
    @GET("/webapi/province")
    Observable<PublicListResp<NetProvince>> getProvinceList();

    /**
     * 获取城市
     * @return
     */
    @GET("/webapi/city")
    Observable<PublicListResp<NetCity>> getCityList(@Query("provinceCode") String provinceCode);

    /**
     * 获取区域
     * @return
     */
    @GET("/webapi/area")
    Observable<PublicListResp<NetArea>> getAreaList(@Query("cityCode") String cityCode);

    /**
     * 获取未读消息数
     * @return
     */
    @GET("v1/message/unread-count")
    Observable<PrivateResp<Integer>> getUnreadMessageCount();




    /**
     * 获取配置信息
     * @return
     */
    @GET("v1/setting")
    Observable<PrivateListResp<CommSettingItem>> getSettings();

}
