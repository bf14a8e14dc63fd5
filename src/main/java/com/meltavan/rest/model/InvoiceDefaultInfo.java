/*
 * Invoice form defaults: the title and address both use UserAbout, with an id, an issueType and a
 * defaulted flag, while StationInvoice offers its options as string arrays.
 */
package com.meltavan.rest.model;

public class InvoiceDefaultInfo {
    public UserAbout title;//UserAbout
    public UserAbout address;//UserAbout
    public StationInvoice stationInvoice;//StationInvoice

    public static class UserAbout {
        public Integer id;
        public Integer issueType;
        public boolean defaulted;
    }

    public static class StationInvoice {
        public String[] typeList;
        public String[] deliverList;
        public String[] methodList;
    }
}
