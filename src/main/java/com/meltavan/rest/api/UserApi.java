/*
 * Declares Retrofit endpoints for the user profile and face checks. GET and POST on v1/user read
 * and update the same resource, and all three POSTs take prebuilt byte-array bodies.
 */
package com.meltavan.rest.api;

import com.zenvira.tlib.rest.resp.PrivateResp;
import com.meltavan.rest.model.User;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface UserApi {

    /**
     * 获取用户信息
     * @return
     */
    @GET("v1/user")
    Observable<PrivateResp<User>> getUser();

    /**
     * 人脸识别
     * @return
     */
    @POST("v1/face/search")
    Observable<PrivateResp> searchFace(@Body byte[] params);



    /**
     * 用户信息审核
     * @return
     */
    @POST("v1/user/verify")
    Observable<PrivateResp> verifyFace(@Body byte[] params);


    /**
     * 更新用户信息
     * @return
     */
    @POST("v1/user")
    Observable<PrivateResp<User>> updateUserInfo(@Body byte[] params);

}
