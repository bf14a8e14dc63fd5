/*
 * Declares Retrofit lookups for the coupons usable on an order, the discount a station offers for
 * an oil and an amount, and coupons fetched by id.
 */
package com.meltavan.rest.api;

import com.zenvira.tlib.rest.resp.PrivateListResp;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.meltavan.rest.model.OrderCoupon;
import com.meltavan.rest.model.RedPacket;
import com.meltavan.rest.model.RedPacketInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getCouponsByIds sends each array element as a repeated query parameter, so ids 3 and 7 become
 * ids=3&ids=7. A null oilId or amount is left out of the discount query.
 */
public interface CouponApi {


    /**
     * 获取订单可用优惠券
     * @return
     */
    @GET("v1/coupon/order-coupons")
    Observable<PrivateListResp<OrderCoupon>> getOrderCoupons(@Query("orderNumber") String orderNumber);


    /**
     * 获取油品优惠信息
     * @return
     */
    @GET("v1/station/oil-discount")
    Observable<PrivateResp<RedPacketInfo>> getDiscountListOfStation(@Query("stationNumber")String stationNumber, @Query("oilId") Integer oilId, @Query("amount") Double amount);

    /**
     * 获取指定优惠券
     * @return
     */
    @GET("v1/coupon/specified-coupons")
    Observable<PrivateListResp<RedPacket>> getCouponsByIds(@Query("ids") Integer[] ids);
}
