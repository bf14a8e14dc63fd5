/*
 * Outgoing form of a business log entry, with content held as an object instead of a JSON string.
 */
package com.meltavan.rest.model;

import com.zenvira.tlib.util.JsonUtil;

public class CustomerBussinessLogSend {
    public Integer id;
    public Integer busStatus;
    public Integer cusBusType;//参考CustomerBussinessLogType
    public CustomerBussinessLogContent contentJson;
    public Integer levelId;
    public String createTime;
    public Integer customerId;
    public Integer isUpgrade;

    /**
     * Reads each field of log directly, so a null log throws NullPointerException; the seven
     * scalar fields are copied unchanged.
     */
    public static CustomerBussinessLogSend create(CustomerBussinessLog log) {
        CustomerBussinessLogSend send = new CustomerBussinessLogSend();
        send.id = log.id;
        send.busStatus = log.busStatus;
        send.cusBusType = log.cusBusType;
        send.levelId = log.levelId;
        send.createTime = log.createTime;
        send.customerId = log.customerId;
        send.isUpgrade = log.isUpgrade;
        // The log's contentJson string is parsed with JsonUtil.gson into a
        // CustomerBussinessLogContent, which extends CommonMultInfo.
        send.contentJson = JsonUtil.gson.fromJson(log.contentJson, CustomerBussinessLogContent.class);

        return send;
    }
}
