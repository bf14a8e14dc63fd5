package com.meltavan.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 亲属关系, a row of the Relation table: its name and the sex of each side.
 */
public class Relation extends BaseModel {
    public int id;
    public String name;
    public int mainsex;
    public int familysex;
}
