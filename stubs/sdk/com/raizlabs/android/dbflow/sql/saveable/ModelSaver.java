// Stand-in for DBFlow's ModelSaver: writes one model through its table's statements. save()
// updates the row when it exists and inserts it otherwise.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

/**
 * Writes one model through statements compiled from its adapter's SQL; unlike DBFlow's ModelSaver,
 * this stub sends no model-change notification after a successful save, insert or update.
 */
public class ModelSaver<T> {
    private ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<T> getModelAdapter() {
        return modelAdapter;
    }

    public boolean save(T model) {
        boolean exists = modelAdapter.exists(model, modelAdapter.getWritableDatabase());
        if (exists) {
            exists = update(model);
        }
        return exists || insert(model) > -1;
    }

    public long insert(T model) {
        DatabaseStatement statement = modelAdapter.getWritableDatabase()
                .compileStatement(modelAdapter.getInsertStatementQuery());
        try {
            modelAdapter.bindToInsertStatement(statement, model, 0);
            return executeInsert(statement, model);
        } finally {
            statement.close();
        }
    }

    protected long executeInsert(DatabaseStatement statement, T model) {
        long id = statement.executeInsert();
        if (id > -1) {
            modelAdapter.updateAutoIncrement(model, id);
        }
        return id;
    }

    public boolean update(T model) {
        DatabaseStatement statement = modelAdapter.getWritableDatabase()
                .compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }
}
