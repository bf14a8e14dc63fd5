package com.meltavan.rest.model;

/**
 * Same as JsResult, but data is a single resource.
 */
public class JsResultResource extends JsResultBase {

    /**
     * code : 200
     * msg : OK
     * resId : 123456789(来源resId)
     * data : [{"resourceId":"链接url"}]
     */


    public Resource data;
}
