package com.meltavan.rest.model;

/**
 * 停车场 near the map centre.
 */
public class Park extends ComDot {
    public String iconUuid;
}
