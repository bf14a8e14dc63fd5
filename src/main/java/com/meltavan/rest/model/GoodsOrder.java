/*
 * Order record with an item list in orderGoodsDetails, delivery data in orderGoods, and the full
 * GasStation it belongs to. Every price and discount figure is a boxed Double that may be null, so
 * callers must check before unboxing.
 */
package com.meltavan.rest.model;

public class GoodsOrder {
    public Integer id;
    public Integer points;
    public Double stationDiscount;
    public Integer type;
    public String payMethodName;
    public String stationIconUrl;
    public Double discount;
    public Double origPrice;
    public Double couponDiscount;
    public Integer state;
    public Integer stationId;
    public String number;
    public String createdAt;
    public GoodsDetail[] orderGoodsDetails;
    public Double payPrice;
    public Integer payMethod;
    /**
     * This is the same GasStation type used elsewhere, so the order carries that station's full
     * oil and comment arrays when present.
     */
    public GasStation station;
    public String stateName;
    public String invoiceStateName;
    public String paidAt;
    public String orderNumber;
    public Goods orderGoods;
    public Double actualPrice;
    public String orderName;

    public static class GoodsDetail {
        public Integer amount;
        public Integer orderId;
        public String goodsName;
        public String unit;
        public Double unitPrice;
    }

    public static class Goods {
        public String deliveryName;
        public String modeName;
        public Integer mode;
        public Integer appOrderState;
        public Integer orderId;
    }
}
