/*
 * Adds a data field holding a list of T to the shared code and msg.
 */
package com.zenvira.tlib.rest.resp;

import java.util.List;

/**
 * Describe:data 为列表的响应, Public/Private/NoEncryListResp 的父类
 */

public class ListResp<T> extends BaseResp {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
