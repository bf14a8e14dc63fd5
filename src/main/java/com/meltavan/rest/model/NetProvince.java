/*
 * Province entry with only a name and a code string.
 */
package com.meltavan.rest.model;

// 省
public class NetProvince {
    public String name;
    public String code;
}
