package com.meltavan.rest.model;

/**
 * A refuelling order. Prices are nullable Doubles; origPrice 0 means "fill up".
 */
public class Order {
    public Integer id;
    public String orderNumber;
    public String stationNumber;
    public Integer bizId;
    public String name;
    public Integer type;//1: 加油
    public Double origPrice;
    public Double amount;//升数
    public Double actualPrice;
    public Double payPrice;
    public Double stationDiscount;
    public Integer payMethod;//4: 钱包
    public String payMethodName;
    public String staffName;
    public String oilName;
    public String oilingMachName;
    public String oilingGunNumber;
    public int commentCount;
    public Integer couponId;
}
