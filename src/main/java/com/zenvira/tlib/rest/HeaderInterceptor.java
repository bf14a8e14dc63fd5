/*
 * An OkHttp interceptor that adds an app key, an optional access token, User-Agent and User-Device
 * headers to each request, then forwards it. With no connection, or when the call throws, it
 * returns a locally built response with no body, code 204 or 410. Callers therefore see a status
 * code instead of an exception.
 */
package com.zenvira.tlib.rest;

import android.text.TextUtils;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.PreferenceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private String userAgent;
    private String userDevice;
    /**
     * Defaults to true; only the three-argument constructor can turn off the token header.
     */
    private boolean addToken = true;

    public HeaderInterceptor(String userAgent, String userDevice) {
        this.userAgent = userAgent;
        this.userDevice = userDevice;
    }

    public HeaderInterceptor(String userAgent, String userDevice, boolean addToken) {
        this(userAgent, userDevice);
        this.addToken = addToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.addHeader("X-App-Key", "YOUR_APP_KEY");
        if (addToken) {
            // Prefers the saved user token and falls back to the temporary one. If both are empty,
            // the header is still sent with an empty value.
            String token = PreferenceUtils.getInstance().getString("SP_user_token", "");
            if (TextUtils.isEmpty(token)) {
                token = PreferenceUtils.getInstance().getString("SP_user_token_temp", token);
            }
            // Logs only whether a token exists and masks its value.
            LogUtils.logError(HeaderInterceptor.class, "token---", TextUtils.isEmpty(token) ? "" : "***");
            requestBuilder.addHeader("Access-Token", token);
        }
        LogUtils.logError(HeaderInterceptor.class, "deviceId---", userAgent, userDevice);
        requestBuilder.addHeader("User-Agent", userAgent);
        requestBuilder.addHeader("User-Device", userDevice);
        Request newRequest = requestBuilder.build();
        // Checked after building, so the local 204 response still carries the request with its
        // headers.
        if (!AppContext.hasInternet())
            return mockResponse(newRequest, 204);

        Response response = null;
        try {
            response = chain.proceed(newRequest);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(HeaderInterceptor.class, "e", e);
        }
        // 请求失败时返回一个 410 的本地响应
        if (response == null)
            return mockResponse(newRequest, 410);
        return response;
    }

    /**
     * Builds a response with the given code, tied to the request and with no body, without
     * touching the network.
     */
    private Response mockResponse(Request request, int responseCode) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(responseCode)
                .build();
    }
}
