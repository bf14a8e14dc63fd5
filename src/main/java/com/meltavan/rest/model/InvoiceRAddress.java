package com.meltavan.rest.model;

/**
 * {
 * "email": "",
 * "receiverName": "tt",
 * "receiverAddress": "AA",
 * "type": "1",
 * "receiverAreat": "QQ",
 * "receiverTel": "1234",
 * "receiverZip": "0023",
 * "id": 1,
 * "title": "tt",
 * "defaulted": true
 * }
 */
public class InvoiceRAddress {
    /**
     * The sample shows a receiverAreat key, which this class does not map.
     */
    public String email;
    public String receiverName;
    public String receiverAddress;
    public Integer type;
    public String receiverAreacode;
    public String receiverTel;
    public String receiverZip;
    public Integer id;
    public boolean defaulted;
}
