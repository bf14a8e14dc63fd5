/*
 * Adds one data object of type T to code and msg.
 */
package com.zenvira.tlib.rest.resp;

/**
 * Describe:私有接口的响应, data 为单个对象
 */

public class PrivateResp<T> extends BaseResp {
    private T data;

    public T getData() {
        return data;
    }
}
