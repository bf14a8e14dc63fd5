// Stand-in for DBFlow's FlowManager, over Android's SQLite. DBFlow's annotation processor writes
// the database holder; with no processor here the app writes it by hand, and init loads it by the
// name below.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {
    static final String DATABASE_HOLDER = "com.meltavan.db.AppDatabaseHolder";

    private static FlowConfig config;
    private static DatabaseHolder holder;

    /**
     * Loads the holder, which builds every table adapter, and opens the databases if asked. A
     * second call starts over with a new holder.
     */
    public static void init(FlowConfig flowConfig) {
        config = flowConfig;
        try {
            holder = (DatabaseHolder) Class.forName(DATABASE_HOLDER).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the database holder " + DATABASE_HOLDER, e);
        }
        if (flowConfig.openDatabasesOnInit) {
            for (DatabaseDefinition definition : holder.databaseDefinitions) {
                definition.getWritableDatabase();
            }
        }
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init has not run");
        }
        return config.context;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = holder == null ? null : (ModelAdapter<T>) holder.modelAdapters.get(modelClass);
        if (adapter == null) {
            // An unregistered table throws IllegalArgumentException here, while DBFlow throws its
            // InvalidDBConfiguration.
            throw new IllegalArgumentException("No table is registered for " + modelClass.getName());
        }
        return adapter;
    }

    /**
     * The adapter of a table class; the generated tables cast it to their own type.
     */
    public static ModelAdapter<?> getInstanceAdapter(Class<?> modelClass) {
        return getModelAdapter(modelClass);
    }
}
