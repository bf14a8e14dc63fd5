package com.zenvira.tlib.rest.resp;

/**
 * Describe:公共加密的响应 PS:记得重写equals方法哟
 */

public class PublicListResp<T> extends ListResp<T> {
}
