package com.zenvira.tlib.rest.resp;

/**
 * Describe:list加密的响应 PS:记得重写equals方法哟
 */

public class PrivateListResp<T> extends ListResp<T> {

}
