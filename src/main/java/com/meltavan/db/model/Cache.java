/*
 * Row model for the cache table, holding a key and its stored content.
 */
package com.meltavan.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Cache extends BaseModel {
    public String key;

    public String content;
}
