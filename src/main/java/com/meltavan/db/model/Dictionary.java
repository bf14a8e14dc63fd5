package com.meltavan.db.model;

import com.raizlabs.android.dbflow.e.b_2;

public class Dictionary extends b_2 {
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
