/*
 * Declares Retrofit lookups for oil types, franchised stations near a point, a station's details,
 * its idle guns for a given oil, and its oil list.
 */
package com.meltavan.rest.api;

import com.zenvira.tlib.rest.resp.PublicListResp;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.meltavan.rest.model.GasStation;
import com.meltavan.rest.model.OilGun;
import com.meltavan.rest.model.OilItem;
import com.meltavan.rest.model.TopMenuItem;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getNearbyStations takes latitude before longitude, which is the reverse of the GoodsApi nearby
 * queries. A station is addressed by its number: as a path segment in getStationDetail, and as the
 * number query parameter in getIdleGun and getOilListOfStation.
 */
public interface StationApi {

    /**
     * 获取油品列表
     * @return
     */
    @GET("v1/oil")
    Observable<PublicListResp<TopMenuItem>> getOilTypes();


    /**
     * 获取加盟油站列表
     * @return
     */
    @GET("v1/station/franchisers")
    Observable<PublicListResp<GasStation>> getNearbyStations(@Query("latitude") double latitude, @Query("longitude") double longitude);


    /**
     * 获取油站详情
     * @return
     */
    @GET("v1/stations/{number}")
    Observable<PublicResp<GasStation>> getStationDetail(@Path("number") String number);

    /**
     * 获取空闲油枪
     * @return
     */
    @GET("v1/stations/idleGun")
    Observable<PublicListResp<OilGun>> getIdleGun(@Query("number") String number, @Query("oilId") int oilId);


    /**
     * 获取站内油品
     * @return
     */
    @GET("v1/station/oil")
    Observable<PublicListResp<OilItem>> getOilListOfStation(@Query("number") String number);
}
