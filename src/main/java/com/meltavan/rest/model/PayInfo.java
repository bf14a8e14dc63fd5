package com.meltavan.rest.model;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Payment order returned by the pay endpoints. number is queried with is-paid; the other fields
 * are handed to the Alipay, UnionPay and WeChat clients.
 */
public class PayInfo {
    public String number;
    public String aliInfo;
    public String unionInfo;
    public PayReq wxInfo;
}
