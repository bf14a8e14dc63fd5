/*
 * Claim for one order number, with title and address ids.
 */
package com.meltavan.rest.model;

public class InvoiceClaimCard {
    public String orderNumber;
    public Integer titleId;
    public Integer addressId;
}
