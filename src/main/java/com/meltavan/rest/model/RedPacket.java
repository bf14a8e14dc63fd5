package com.meltavan.rest.model;

/**
 * 红包: a coupon held by the user. state 1 means usable.
 */
public class RedPacket {
    public Integer id;
    public Integer state;
    public PlatCoupon platCoupon;

    public static class PlatCoupon extends Coupon {
        public Double amount;
    }
}
