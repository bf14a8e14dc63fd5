package com.meltavan.rest.model;

/**
 * Flat record carrying province, city and area together.
 */
public class NetRegion {
    /**
     * provinceCode : 1
     * cityCode : 1
     * areaCode : 1
     * areaName : 南昌1
     * provinceName : 江西1
     * cityName : 市辖区
     */

    public String provinceCode;
    public String cityCode;
    public String areaCode;
    public String areaName;
    public String provinceName;
    public String cityName;
}
