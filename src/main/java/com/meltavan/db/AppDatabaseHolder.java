package com.meltavan.db;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.BooleanConverter;

/**
 * What FlowManager.init loads: the Boolean converter, which three table adapters read when they
 * are built, then the database.
 */
public class AppDatabaseHolder extends DatabaseHolder {

    public AppDatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        new AppDatabase(this);
    }
}
