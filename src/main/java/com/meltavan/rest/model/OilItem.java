/*
 * Oil option that extends HbCheckable; level and the prices are primitive floats, defaulting to 0,
 * while qualityAssurance may be null.
 */
package com.meltavan.rest.model;

import com.zenvira.tlib.rest.model.HbCheckable;

public class OilItem extends HbCheckable {
    public Integer id;
    public Integer baseOilId;
    public String oilName;
    public String unit;
    public float level;
    public float origPrice;
    public float price;
    public Boolean qualityAssurance;
}
