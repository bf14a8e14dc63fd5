package com.meltavan.rest.model;

/**
 * data is "1" when registered and "0" when not.
 */
public class JsResultString extends JsResultBase {
    /**
     * code : 200
     * msg : OK
     * resId : 123456789(来源resId)
     * data : 1  =已注册，0=未注册
     */

    public String data;
}
