package com.meltavan.rest.model;

/**
 * A product web entry of the JS bridge; error is set only when an update failed.
 */
public class ProductWeb {
    public String id;
    public String title;
    public String icon;
    public String url;
    public String error;
}
