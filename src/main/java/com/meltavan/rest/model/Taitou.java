package com.meltavan.rest.model;

/**
 * 发票抬头 (invoice title). defaulted is null when the server leaves it out.
 */
public class Taitou {
    public String title;
    public String taxNumber;
    public Boolean defaulted;
}
