package com.zenvira.tlib.rest.resp;

/**
 * Describe:仅对list封装的响应, 无加密功能 PS:记得重写equals方法哟
 */

public class NoEncryListResp<T> extends ListResp<T> {

}
