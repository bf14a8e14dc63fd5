/*
 * Holds one customer business log entry with its content kept as a JSON string;
 * CustomerBussinessLogSend.create copies these fields and parses that string.
 */
package com.meltavan.rest.model;

public class CustomerBussinessLog {
    public Integer id;
    public Integer busStatus;
    public Integer cusBusType;//参考CustomerBussinessLogType
    public String contentJson;
    public Integer levelId;
    public String createTime;
    public Integer customerId;
    public Integer isUpgrade;

    /**
     * Values for cusBusType run from 0 to 16 with no gaps, and each _forward code is one above its
     * base code, e.g. 7 and 8 or 13 and 14.
     */
    public static final int BUSTYPE_beiwang = 0;
    public static final int BUSTYPE_tools = 1;
    public static final int BUSTYPE_policy = 2;
    public static final int BUSTYPE_sms = 3;
    public static final int BUSTYPE_tel = 4;
    public static final int BUSTYPE_greeting = 5;
    public static final int BUSTYPE_article = 6;
    public static final int BUSTYPE_productMarketing = 7;
    public static final int BUSTYPE_productMarketing_forward = 8;

    public static final int BUSTYPE_activity = 9;
    public static final int BUSTYPE_activity_forward = 10;
    public static final int BUSTYPE_riskGifts = 11;
    public static final int BUSTYPE_riskGifts_forward = 12;
    public static final int BUSTYPE_proposal = 13;
    public static final int BUSTYPE_proposal_forward = 14;
    public static final int BUSTYPE_miantan_record = 15;
    public static final int BUSTYPE_video = 16;
}
