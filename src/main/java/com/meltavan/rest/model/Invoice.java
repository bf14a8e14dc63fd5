/*
 * One invoice record with station, buyer tax and bank data, receiver delivery fields, and state,
 * type and issueType codes; request, operation and receive times stay as strings.
 */
package com.meltavan.rest.model;

public class Invoice {
    public String requestTime;
    public String stationNumber;
    public String stationName;
    public String opTime;
    public String taxNumber;
    public String bankAccount;
    /**
     * amount is a boxed Double, so it is null when absent.
     */
    public Double amount;
    public String bankName;
    public String registerAddress;
    public String receiverAddress;
    public Integer state;
    public Integer issueType;
    public String registerTel;
    public String receiverTel;
    public String url;
    public String receiverName;
    public String title;
    public Integer type;
    public Integer id;
    public String imageUrl;
    public String email;
    public String number;
    public String receiverAreaName;
    public String receiverAreacode;
    public String receiveTime;
    public Integer receiveMethod;
    public String receiverZip;
}
