package com.meltavan.rest.model;

/**
 * 附件: an uploaded file.
 */
public class Resource {
    public int id;
    public String uuid;
    public String name;
    public String url;

    public int getId() {
        return id;
    }
}
