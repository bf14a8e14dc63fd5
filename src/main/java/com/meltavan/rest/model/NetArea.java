/*
 * Area entry with its own name and code plus a cityCode string.
 */
package com.meltavan.rest.model;

//// 区（县）
public class NetArea {
    public String name;
    public String code;
    public String cityCode;
}
