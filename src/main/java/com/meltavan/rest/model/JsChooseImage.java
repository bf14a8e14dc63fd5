package com.meltavan.rest.model;

/**
 * Parameters for picking images from the page, such as size, count and source.
 */
public class JsChooseImage {
    /**
     * sourceType : ["album"]
     * type : 0
     * resId : 123
     * width : 800
     * height : 300
     * count : 1
     */

    public Integer type;
    public Integer width;
    public Integer height;
    public Integer count;
    public Integer resId;
    public String[] sourceType;

}
