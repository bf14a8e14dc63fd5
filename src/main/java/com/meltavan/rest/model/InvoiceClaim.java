package com.meltavan.rest.model;

public class InvoiceClaim {
    public String[] orderNumbers;
    /**
     * Ids of saved address and title records.
     */
    public Integer addressId;
    //单张发票
    public Integer titleId;
    //合并多张发票
    public Integer type;
    //领取方式 0 快递 1 门店
    public Integer receiveMethod;
}
