/*
 * A DBFlow model with four package-private fields; only dataValue and indexId have public
 * accessors, so id and typeId can be reached only from classes in this package.
 */
package com.meltavan.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Dictionary extends BaseModel {
	int id;
	
    String dataValue;
    
    int typeId;
    
    int indexId;

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }
}
