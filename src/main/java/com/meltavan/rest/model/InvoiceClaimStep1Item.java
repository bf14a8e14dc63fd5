/*
 * Station number and name for one first-step claim entry.
 */
package com.meltavan.rest.model;

public class InvoiceClaimStep1Item {
    public String stationNumber;
    public String stationName;
}
