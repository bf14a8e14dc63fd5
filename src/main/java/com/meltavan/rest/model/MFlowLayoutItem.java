package com.meltavan.rest.model;

public class MFlowLayoutItem {
    /**
     * "id": 5,
     * "name": "印度",
     * "selected": false
     */

    public Integer id;
    public String name;
    /**
     * Primitive, defaults to false.
     */
    public boolean selected;
}
