package com.meltavan.rest.model;

import com.zenvira.tlib.rest.model.HbCheckable;

public class ManagePlan extends HbCheckable {
    /**
     * "id": 1,
     * "name": "百万医疗VIP版----南京举案需求",
     * "age": 24,
     * "sex": 0,
     * "hasRead": true,
     * "summaryJson": "创建计划书",
     * "url": "http://www.baidu.com",
     * "changeTime": "2018-08-08 11:11:00"
     */

    public String id;
    public String name;
    public String nickname;
    public int age;
    public int sex;
    public String icon;
    public Boolean hasRead;
    public String summaryJson;
    public String url;
    public String changeTime;
}
