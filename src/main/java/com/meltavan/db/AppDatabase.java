package com.meltavan.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.meltavan.db.model.Area_Table;
import com.meltavan.db.model.Cache_Table;
import com.meltavan.db.model.City_Table;
import com.meltavan.db.model.Dictionary_Table;
import com.meltavan.db.model.PostBox_Table;
import com.meltavan.db.model.Province_Table;
import com.meltavan.db.model.PushInfo_Table;
import com.meltavan.db.model.Record_Table;
import com.meltavan.db.model.Relation_Table;
import com.meltavan.db.model.SysInfo_Table;
import com.meltavan.db.model.TeamPostVersion_Table;
import com.meltavan.db.model.UserNotice_Table;

/**
 * The app's one database and its tables.
 */
public class AppDatabase extends DatabaseDefinition {

    public AppDatabase(DatabaseHolder holder) {
        addModelAdapter(new Area_Table(this), holder);
        addModelAdapter(new Cache_Table(this), holder);
        addModelAdapter(new City_Table(this), holder);
        addModelAdapter(new Dictionary_Table(this), holder);
        addModelAdapter(new PostBox_Table(holder, this), holder);
        addModelAdapter(new Province_Table(this), holder);
        addModelAdapter(new PushInfo_Table(holder, this), holder);
        addModelAdapter(new Record_Table(this), holder);
        addModelAdapter(new Relation_Table(this), holder);
        addModelAdapter(new SysInfo_Table(this), holder);
        addModelAdapter(new TeamPostVersion_Table(this), holder);
        addModelAdapter(new UserNotice_Table(holder, this), holder);
    }

    @Override
    public String getDatabaseName() {
        return "AppDatabase";
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }
}
