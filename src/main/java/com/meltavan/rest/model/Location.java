/*
 * Point as a double longitude and latitude, with a POI name and address.
 */
package com.meltavan.rest.model;

public class Location {
    public double longitude;
    public double latitude;
    public String poiName;
    public String address;
}
