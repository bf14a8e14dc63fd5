package com.meltavan.rest.model;

/**
 * format names the audio type; isCancel is 1 when recording is cancelled.
 */
public class JsRecord extends JsBase {
    /**
     * resId : 123
     * format : aac
     * isCancel : 0
     */
    public String format;
    public Integer isCancel;
}
