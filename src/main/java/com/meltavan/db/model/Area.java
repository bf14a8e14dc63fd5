package com.meltavan.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 区县, a row of the Area table; cityId is the id of its City.
 */
public class Area extends BaseModel {
    public int id;
    public int cityId;
    public String name;
    public String code;
}
