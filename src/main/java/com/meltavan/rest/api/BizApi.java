/*
 * Declares the two Retrofit endpoints on v1/biz: a POST that creates a record from a prebuilt
 * byte-array body, and a DELETE that removes one record by the numeric id in its path.
 */
package com.meltavan.rest.api;

import com.zenvira.tlib.rest.resp.PrivateResp;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface BizApi {

    /**
     * 踩点
     *
     * @param params
     * @return
     */
    @POST("v1/biz")
    Observable<PrivateResp<Object>> createBiz(@Body byte[] params);


    /**
     * 删除踩点
     *
     * @param bizId
     * @return
     */
    @DELETE("v1/biz/{bizId}")
    Observable<PrivateResp> cancelBiz(@Path("bizId") int bizId);

}
