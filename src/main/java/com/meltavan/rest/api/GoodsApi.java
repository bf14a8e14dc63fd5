/*
 * Declares Retrofit endpoints for the advert banner, nearby repair, wash and parking listings, the
 * current goods orders, and the actions that delete or finish an order by its number.
 */
package com.meltavan.rest.api;

import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rest.resp.PublicListResp;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.meltavan.rest.model.AdvertInfo;
import com.meltavan.rest.model.GoodsOrder;
import com.meltavan.rest.model.Park;
import com.meltavan.rest.model.Repair;
import com.meltavan.rest.model.Wash;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The three nearby queries take longitude before latitude, which is the reverse of
 * StationApi.getNearbyStations, so arguments must follow each signature. refundOrder and
 * cancelOrder build the same POST to delete-order with the number in the path, so either one sends
 * an identical request.
 */
public interface GoodsApi {


    /**
     * Takes no parameters and returns a single AdvertInfo rather than a list.
     */
    @GET("v1/comm/ad-info")
    Observable<PublicResp<AdvertInfo>> getAdvertInfo();

    /**
     * 维修列表
     * @return
     */
    @GET("v1/tp/repair-list")
    Observable<PublicListResp<Repair>> getNearbyRepairs(@Query("longitude")double longitude, @Query("latitude")double latitude);

    /**
     * 洗车列表
     * @return
     */
    @GET("v1/tp/wash-list")
    Observable<PublicListResp<Wash>> getNearbyWashes(@Query("longitude")double longitude, @Query("latitude")double latitude);


    /**
     * 停车场列表
     * @return
     */
    @GET("v1/tp/park-list")
    Observable<PublicListResp<Park>> getNearbyParks(@Query("longitude")double longitude, @Query("latitude")double latitude);


    /**
     * 查询当前订单
     * @return
     */
    @GET("v1/goods-order/current-order")
    Observable<PublicListResp<GoodsOrder>> listOrders();

    /**
     * 删除订单
     * @return
     */
    @POST("v1/goods-order/delete-order/{number}")
    Observable<PrivateResp> refundOrder(@Path("number")String number);

    /**
     * 删除订单
     * @return
     */
    @POST("v1/goods-order/delete-order/{number}")
    Observable<PrivateResp> cancelOrder(@Path("number")String number);

    /**
     * 结束订单
     * @return
     */
    @POST("v1/goods-order/finish-order/{number}")
    Observable<PrivateResp> confirmReceipt(@Path("number")String number);



}
