/*
 * City with a name, a code, four double arrays and an int level array.
 */
package com.meltavan.rest.model;

public class CityInfo {
    public String name;
    public String code;

    public double[] develop;
    public double[] consume;
    public double[] economy;
    public double[] environment;
    public int[] level;
}
