package com.meltavan.rest.model;

public class CustomerGroup {
    /**
     * When id is 0, name, count and sequence come back empty.
     */
    public Integer id;//*int *===0 时 id，name，membersCount，sequence字段会空置
    public String name;//*str
    public Integer membersAmount;//*int 用户数量
    public Integer sequence;//*int
}
