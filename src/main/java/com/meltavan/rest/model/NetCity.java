/*
 * City entry with its own name and code plus a provinceCode string.
 */
package com.meltavan.rest.model;

// 市
public class NetCity {
    public String name;
    public String code;
    public String provinceCode;
}
