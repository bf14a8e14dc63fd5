/*
 * Declares Retrofit endpoints for recharge cards and the wallet: listing cards, paging through
 * recharge records, managing the payment password, and creating a card order that returns payment
 * information.
 */
package com.meltavan.rest.api;

import com.zenvira.tlib.rest.resp.PrivateListResp;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rest.resp.PublicListResp;
import com.meltavan.rest.model.PayInfo;
import com.meltavan.rest.model.RechargeCard;
import com.meltavan.rest.model.RecordIO;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getRecordIOList sends page and limit exactly as given, so the server decides where paging
 * starts. The password calls and createAndPay take a prebuilt byte-array body. createAndPay also
 * puts the card id in the path, and a null id there fails when the request is built.
 */
public interface CardApi {
    /**
     * 充值卡列表
     * @return
     */
    @GET("v1/card")
    Observable<PublicListResp<RechargeCard>> getRechargeCardList();

    /**
     * 充值明细
     * @return
     */
    @GET("v1/card/records")
    Observable<PrivateListResp<RecordIO>> getRecordIOList(@Query("page") int page, @Query("limit") int limit);



    /**
     * 修改支付密码
     * @param param
     * @return
     */
    @POST("v1/card/change-wallet-pwd")
    Observable<PrivateResp> changeWalletPassword(@Body byte[] param);


    /**
     * 初始化入金通支付密码
     * @param param
     * @return
     */
    @POST("v1/card/init-wallet-pwd")
    Observable<PrivateResp> setWalletPassword(@Body byte[] param);


    /**
     * 生成入金通订单
     * @param cardId
     * @param param
     * @return
     */
    @POST("v1/card/order-pay/{cardId}")
    Observable<PrivateResp<PayInfo>> createAndPay(@Path("cardId") Integer cardId, @Body byte[] param);


    /**
     * 重置支付密码
     * @param param
     * @return
     */
    @POST("v1/card/reset-wallet-pwd")
    Observable<PrivateResp> resetWalletPassword(@Body byte[] param);


}
