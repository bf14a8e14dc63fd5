package com.meltavan.rest.model;

public class CustomerBussinessLogContent extends CommonMultInfo {
    /**
     * Free-form type tag; which of the other fields apply depends on this value.
     */
    public String type;//image include img sound track video, lanjie junshi touxiang chengnuo,Android do not know this program
    public String fileName;//zhengshu
    public String path;//zhengshu
    public String description;//ruzhi
    public String icon;
    public String title;//video shuoming
    public Integer timeLength;//video shichang
    public String beginTime;//video fabushijian
    /**
     * -1 sending, 0 success, 1 failure.
     */
    public Integer smsStatus;//-1 发送中 0 成功 1 失败
    public Integer smsType;//1 outbox 2 sent
    public Long smsDate;
    public Integer smsProtocol;//0 null 1. sms 2 mms
    public Integer smsRead;//0 f 1 t
    public String smsBody;
    public Long callDate;
    public Integer callDuration;
    public Integer callType;//1 meiyong 2 jujue
}
