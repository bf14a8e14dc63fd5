/*
 * Declares the Retrofit endpoints for sign-up, login, password and phone changes, WeChat login and
 * binding, logout and feedback, each returning an RxJava Observable of a response wrapper.
 */
package com.meltavan.rest.api;

import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.meltavan.rest.model.RegisterResult;
import com.meltavan.rest.model.User;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Most methods take the request body as a ready-made byte array, so the caller must serialise the
 * parameters first. The two WeChat methods instead send only the code as a query parameter on a
 * POST with no body. Logout takes no arguments and is typed PrivateResp, while the rest use
 * PublicResp. Methods without a type argument return a raw wrapper with an untyped payload.
 */
public interface AuthApi {

    /**
     * 获取验证码
     *
     * @return
     */
    @POST("v1/auth/smscode")
    Observable<PublicResp<Object>> sendVerifyCode(@Body byte[] params);

    /**
     * 注册
     *
     * @param params
     * @return
     */
    @POST("v1/auth/register")
    Observable<PublicResp<RegisterResult>> register(@Body byte[] params);

    /**
     * 变更手机号
     *
     * @return
     */
    @POST("v1/user/change-mobile")
    Observable<PublicResp> changeMobile(@Body byte[] params);

    /**
     * 绑定手机接口
     *
     * @param params
     * @return
     */
    @POST("v1/auth/bind-mobile")
    Observable<PublicResp<User>> bindPhone(@Body byte[] params);


    /**
     * 登陆
     *
     * @return
     */
    @POST("v1/auth/login")
    Observable<PublicResp<User>> login(@Body byte[] params);


    /**
     * 微信登录
     *
     * @return
     */
    @POST("v1/wechat/open/login")
    Observable<PublicResp<User>> loginWithWechat(@Query("code") String code);

    /**
     * 绑定微信
     *
     * @return
     */
    @POST("v1/wechat/open/bind")
    Observable<PublicResp<Object>> wechatBind(@Query("code") String code);

    /**
     * 修改密码
     *
     * @return
     */
    @POST("v1/auth/change-password")
    Observable<PublicResp> changePassword(@Body byte[] params);

    /**
     * 登出
     *
     * @return
     */
    @POST("v1/auth/logout")
    Observable<PrivateResp> logout();


    /**
     * 重置密码
     *
     * @return
     */
    @POST("v1/auth/password-reset")
    Observable<PublicResp> resetPassword(@Body byte[] params);

    /**
     * 意见反馈
     *
     * @return
     */
    @POST("v1/user/feedback")
    Observable<PublicResp> submitFeedback(@Body byte[] param);
}
