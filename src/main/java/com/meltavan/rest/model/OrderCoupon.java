package com.meltavan.rest.model;

/**
 * A coupon offered for an order; the same shape as RedPacket.
 */
public class OrderCoupon extends RedPacket {
}
