/*
 * Card payment record that extends HbCheckable; creation and payment times stay as strings, and
 * paidPrice is a boxed Float that may be null.
 */
package com.meltavan.rest.model;

import com.zenvira.tlib.rest.model.HbCheckable;

public class CardConsume extends HbCheckable {
    /**
     * createdAt: "2018-11-02 18:39:04",
     * payMethod: 1,
     * number: "",
     * payMethodName: "刷卡",
     * paidAt: "2018-11-02 18:39:12",
     * paidPrice: 100
     */

    public String createdAt;
    public Integer payMethod;
    public String number;
    public String payMethodName;
    public String paidAt;
    public Float paidPrice;
}
