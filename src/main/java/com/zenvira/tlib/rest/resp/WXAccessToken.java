/*
 * Public-field holder for an access token, its refresh token, user identifiers, scope and expiry.
 */
package com.zenvira.tlib.rest.resp;

public class WXAccessToken {

    public String access_token;// 请求数据的令牌
    public String refresh_token;// 刷新令牌
    public String openid;
    public String scope;
    public String unionid;
    public int expires_in;// 令牌过期时间
}
