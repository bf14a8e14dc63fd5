package com.meltavan.rest.model;

/**
 * type
 * 整型
 * 交易类型 1、变更意愿；2、已成交
 * count
 * 整型
 * 对应交易数量
 */
public class ComStatistic {
    /**
     * type 1 means changed intent, 2 means closed deal.
     */
    public int type;
    public int count;
}
