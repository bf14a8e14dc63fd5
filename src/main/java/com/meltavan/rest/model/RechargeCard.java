package com.meltavan.rest.model;

/**
 * 充值卡. An all-null card is appended by the wallet list as its last (placeholder) row.
 */
public class RechargeCard {
    public Integer id;
    public String name;
    public Double price;
    public Double amount;
    public String description;
}
