/*
 * Declares Retrofit endpoints for reading invoice titles, recipient addresses filtered by type,
 * and a station's default invoice details, and for claiming an invoice.
 */
package com.meltavan.rest.api;

import com.zenvira.tlib.rest.resp.PrivateListResp;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.meltavan.rest.model.InvoiceDefaultInfo;
import com.meltavan.rest.model.InvoiceRAddress;
import com.meltavan.rest.model.Taitou;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface InvoiceApi {

    /**
     * 获取发票抬头
     * @return
     */
    @GET("v1/invoice-titles")
    Observable<PrivateListResp<Taitou>> getTaitouList();


    /**
     * 获取发票收件地址
     * @return
     */
    @GET("v1/invoice-addresses")
    Observable<PrivateListResp<InvoiceRAddress>> getAddressList(@Query("type") Integer type);

    /**
     * 获取油站发票默认信息
     * @return
     */
    @GET("v1/invoice/station")
    Observable<PrivateResp<InvoiceDefaultInfo>> getDefaultInfo(@Query("stationNumber") String stationNumber);


    /**
     * The goods type fills the path segment of v1/invoices/{goodsType} from the second argument,
     * while the first argument is the prebuilt byte-array body.
     */
    @POST("v1/invoices/{goodsType}")
    Observable<PrivateResp> claimInvoice(@Body byte[] param, @Path("goodsType")String goodsType);

}
