/*
 * Deserialization target for two advert slots, each held in a field with the same name as its
 * nested class, which Java allows; SHAN_YE adds four icon URL variants and delaySeconds.
 */
package com.meltavan.rest.model;

public class AdvertInfo {

    public ICON_AD ICON_AD;

    public static class ICON_AD {
        public String url;
        public String uuid;
        public String iconUrl;
    }

    public SHAN_YE SHAN_YE;

    public static class SHAN_YE {
        public String icon169Url;
        public Integer delaySeconds;
        public String icon189Url;
        public String icon199Url;
        public String icon179Url;
        public String url;
        public String uuid;
    }
}
