package com.meltavan.rest.model;

/**
 * code 200 means success; subclasses add the data field.
 */
public class JsResultBase {
    /**
     * code : 200
     * msg : OK
     * resId : 123456789(来源resId)
     * data : [{"resourceId":"链接url"}]
     */

    public int code;
    public String msg;
}
