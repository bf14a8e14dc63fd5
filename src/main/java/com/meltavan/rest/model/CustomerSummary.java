package com.meltavan.rest.model;

import java.util.List;

public class CustomerSummary {
    /**
     * Sex 0 is male and 1 is female; status 0 important, 1 normal, 2 discarded.
     */
    public Integer sex;           // int *'0':男 '1':女
    public List<ComStatistic> statusArray;//*arr 客户状态 对应数组 []statusArray.type ，statusArray.count
    public String phone;           // str *手机号
    public Integer status;        // int *0:重要 1:普通 2:废弃
    public List<ComStatistic> businessArray;//    *arr 类型 1、变更意愿；2、已成交 对应 []businessArray.type；[]businessArray.count
    public String name;           // str *姓名
    public String createTime;      // str *创建时间
    public Integer occupation;    // int *0在职1自由2离职3退休
    public String birthday;        // str *出生日期
    public String portrait;        // str *头像
    public String levelName;      // str attributes.value  最大值
    public Integer id;            // int * -
}
