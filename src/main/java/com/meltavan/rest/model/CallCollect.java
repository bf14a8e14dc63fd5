/*
 * One call record; callDate is a Long and callDuration an Integer.
 */
package com.meltavan.rest.model;

public class CallCollect {
    public String number;
    public String name;
    public Long callDate;
    public Integer callType;
    // 1 呼入 2 呼出
    public Integer callDuration;
}
