package com.meltavan.rest.model;

/**
 * 洗车点 near the map centre.
 */
public class Wash extends ComDot {
    public String iconUuid;
}
