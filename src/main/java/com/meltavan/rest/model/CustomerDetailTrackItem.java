/*
 * Flat view of one customer track entry. summaryJson stays a raw string; nothing here fills
 * cusName, nickname, age or sex from it. The other fields carry media details and link data such
 * as url, size and linkId.
 */
package com.meltavan.rest.model;

public class CustomerDetailTrackItem {
    public String summaryJson;//cusName age nickname
    public Integer id;//
    public Integer customerId;//
    public Integer cusBusType;//参考CustomerBussinessLogType
    public String sendTime;
    public Integer times;
    public Integer status;




    public String path;//zhengshu
    public String fileName;//zhengshu
    public Integer timeLength;//video shichang
    public String icon;
    public String title;//video shuoming



    public String cusName;
    public String beginTime;//video fabushijian
    public String nickname;
    public Integer age;
    public Integer sex;




    public String url;//
    public Integer size;//
    public Integer linkId;//
}
