package com.meltavan.rest.model;

/**
 * 维修点 near the map centre.
 */
public class Repair extends ComDot {
    public String iconUuid;
}
