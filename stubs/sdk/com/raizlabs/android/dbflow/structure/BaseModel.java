// Stand-in for DBFlow's BaseModel: a model that saves itself through its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelSaver<BaseModel> saver() {
        return ((ModelAdapter<BaseModel>) (ModelAdapter) FlowManager.getModelAdapter(getClass())).getModelSaver();
    }

    public boolean save() {
        return saver().save(this);
    }

    public long insert() {
        return saver().insert(this);
    }

    public boolean update() {
        return saver().update(this);
    }
}
