package com.meltavan.rest.model;

/**
 * Result whose data is a resource array.
 */
public class JsResult extends JsResultBase {

    /**
     * code : 200
     * msg : OK
     * resId : 123456789(来源resId)
     * data : [{"resourceId":"链接url"}]
     */


    public Resource[] data;
}
