/*
 * Declares Retrofit endpoints for reading a biz record and an order, creating an order that
 * returns a string, paying for goods or a fuel card order, and checking whether an order number
 * has been paid.
 */
package com.meltavan.rest.api;

import com.zenvira.tlib.rest.resp.PrivateResp;
import com.meltavan.rest.model.Biz;
import com.meltavan.rest.model.Order;
import com.meltavan.rest.model.PayInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * In getOrder, a null couponId is left out of the query, while useCoupon is always sent. isPaid
 * puts the number in the path and always sends an int type.
 */
public interface OrderApi {

    /**
     * 获取踩点详情
     * @return
     */
    @GET("v1/biz")
    Observable<PrivateResp<Biz>> getBiz(@Query("bizId") int bizId);

    /**
     * 获取订单详情
     * @return
     */
    @GET("v1/orders/{number}")
    Observable<PrivateResp<Order>> getOrder(@Path("number") String number, @Query("useCoupon") boolean useCoupon, @Query("couponId") Integer couponId);

    /**
     * 创建订单
     * @return
     */
    @POST("v1/orders")
    Observable<PrivateResp<String>> createOrder(@Body byte[] param);


    /**
     * 商品订单支付
     * @return
     */
    @POST("v1/orders/pay/prod")
    Observable<PrivateResp<PayInfo>> pay(@Body byte[] param);

    /**
     * 创建加油卡订单
     * @return
     */
    @POST("v1/fuel-card-order")
    Observable<PrivateResp<PayInfo>> payOfFuelCard(@Body byte[] param);


    /**
     * 查询订单是否已支付
     * @return
     */
    @GET("v1/order/is-paid/{number}")
    Observable<PrivateResp<Boolean>> isPaid(@Path("number") String number, @Query("type") int type);

}
