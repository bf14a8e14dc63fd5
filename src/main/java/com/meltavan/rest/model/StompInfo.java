package com.meltavan.rest.model;

/**
 * STOMP message: type is BIZ_UPDATED, TXT_UPDATED or COUPON_PRESENT.
 */
public class StompInfo {
    public String type;
    public Content content;

    public static class Content {
        public Integer bizState;
        public String staffName;
        public Double amount;
        public Double volume;
        public Integer[] couponIds;
    }
}
