/*
 * Same shape as PrivateResp: code, msg and one data object of type T.
 */
package com.zenvira.tlib.rest.resp;

/**
 * Describe:公共接口的响应, data 为单个对象
 */

public class PublicResp<T> extends BaseResp {
    private T data;

    public T getData() {
        return data;
    }
}
