/*
 * Holds one record row as a DBFlow model that can be shallow-copied.
 */
package com.meltavan.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Record extends BaseModel implements Cloneable{
    public int id;
    public int customerId;
    public String path;
    public String fileName;
    public int size;
    public int timeLength;
    public String beginTime;
    public String fullName;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
