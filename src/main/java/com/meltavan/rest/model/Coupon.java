package com.meltavan.rest.model;

/**
 * {
 * "id": 1,
 * "name": "A名称xx",
 * "typeName": "折扣券", xx
 * "type": 1， xx
 * "state": 1, xx
 * "rule": "每次加油使用150升50，2500,2499，2400，2350升后，上浮5,6，8，9，10",
 * "timeRule": "2019-1-01~2019-1-04;2019-5-01~2019-5-04;每天8点~11点，13点~20点，◇◇"， xx
 * "spreadRule": "限2级会员及以上用户", xx
 * "usageRule": "手机APP，会员中心，绑定手机领取",
 * "color": "#329802", xx
 * "totalCount": 1000, xx
 * "acquireCount": 500, xx
 * "description": "其它规则贝G冯如下： xx",
 * "startTime": "2019-01-01", xx
 * "endTime": "2019-8-31",
 * <p>
 * "oilIdList": [1,2,3]
 * "userLevel":2， xx 用户等级
 * "forNewUser":1 xx 0 全部 1 新用户 2 老用户
 * }
 */
public class Coupon {
    public Integer id;
    public String name;
    public String typeName;
    public Integer type;
    public Integer state;
    public String rule;
    public String timeRule;
    public String spreadRule;
    public String usageRule;
    public String color;
    public Integer totalCount;
    public Integer acquireCount;
    public String description;
    public String startTime;
    /**
     * Kept as a string, so callers must parse it before doing arithmetic.
     */
    public String value;
    public String endTime;
    public Integer userLevel;
    public Integer[] oilIdList;
    /**
     * 0 all users, 1 new users, 2 existing users.
     */
    public Integer forNewUser;
}
