package com.meltavan.rest.model;

/**
 * 充值/消费明细
 */
public class RecordIO {
    public Integer id;
    public String typeName;
    public Double amount;
    public Double balance;
    public String remark;
    public String createdAt;
}
