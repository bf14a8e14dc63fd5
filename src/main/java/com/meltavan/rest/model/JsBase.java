/*
 * Base type holding resId; JsRecord extends it with format and isCancel.
 */
package com.meltavan.rest.model;

public class JsBase {
    /**
     * resId : 123456789
     */

    public Integer resId;
}
