package com.meltavan.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 省份, a row of the Province table.
 */
public class Province extends BaseModel {
    public int id;
    public String name;
    public String code;

    public String getName() {
        return name;
    }
}
