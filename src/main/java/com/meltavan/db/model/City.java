package com.meltavan.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 城市, a row of the City table; provinceId is the id of its Province.
 */
public class City extends BaseModel {
    public int id;
    public int provinceId;
    public String name;
    public String code;
}
