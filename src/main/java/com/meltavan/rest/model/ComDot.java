/*
 * Map point with a name, an address and text distance and duration; coordinates are boxed Floats
 * that may be null, while mi and second default to 0; GasStation extends it.
 */
package com.meltavan.rest.model;

public class ComDot {
    public String name;
    public String address;
    public String iconUrl;
    public String distance;
    public String duration;
    public Float longitude;
    public Float latitude;
    public float mi;
    public int second;

    public int[] features;
    public boolean franchiser;


    public boolean isFav;

    public int gotoType;//0: 选择坐标；1：跳转详情
}
