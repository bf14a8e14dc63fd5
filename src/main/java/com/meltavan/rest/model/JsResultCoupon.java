/*
 * Coupon result that adds data with an orderNumber and a primitive int array of couponIds.
 */
package com.meltavan.rest.model;

public class JsResultCoupon extends JsResultBase {
    /**
     * code : 200
     * msg : OK
     * resId : 123
     * data : {"orderNumber":"JYZ251D659201810191560","couponIds":[1,2,3]}
     */

    public Data data;

    public static class Data {
        public String orderNumber;
        public int[] couponIds;
    }
}
