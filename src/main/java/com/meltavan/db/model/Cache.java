package com.meltavan.db.model;

import com.raizlabs.android.dbflow.e.b_2;

public class Cache extends b_2 {
    public String key;

    public String content;
}
