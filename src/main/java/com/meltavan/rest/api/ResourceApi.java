/*
 * Declares two multipart uploads: a batch of file parts plus a type text part sent to
 * app_api/resource/batch, and a single file part sent to v1/resources. They return NoEncryListResp
 * and PrivateResp wrappers respectively.
 */
package com.meltavan.rest.api;

import com.zenvira.tlib.rest.resp.NoEncryListResp;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.meltavan.rest.model.Resource;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ResourceApi {

    /**
     * 批量上传附件
     *
     * @return
     */
    @Multipart
    @POST("app_api/resource/batch")
    Observable<NoEncryListResp<Resource>> uploadFiles(@Part List<MultipartBody.Part> files, @Part("type") String type);



    /**
     * 上传附件
     *
     * @return
     */
    @Multipart
    @POST("v1/resources")
    Observable<PrivateResp<Resource>> upload(@Part MultipartBody.Part file);
}
