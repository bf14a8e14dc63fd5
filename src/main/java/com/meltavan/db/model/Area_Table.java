package com.meltavan.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.d.a.a.a_2;
import com.raizlabs.android.dbflow.d.a.a.b_2;
import com.raizlabs.android.dbflow.d.a.n;
import com.raizlabs.android.dbflow.d.a.p;
import com.raizlabs.android.dbflow.e.b.h;
import com.raizlabs.android.dbflow.e.b.i;
import com.raizlabs.android.dbflow.e.g;

public final class Area_Table extends g<Area> {
    public static final b_2<Integer> id = new b_2<Integer>(Area.class, "");
    public static final b_2<Integer> cityId = new b_2<Integer>(Area.class, "cityId");
    public static final b_2<String> name = new b_2<String>(Area.class, "name");
    public static final b_2<String> code = new b_2<String>(Area.class, "code");
    public static final a_2[] ALL_COLUMN_PROPERTIES = { id, cityId, name, code };

    @Override
    public String getTableName() {
        return "`Area`";
    }

    public Area_Table(c_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Area> getModelClass() {
        return Area.class;
    }

    @Override
    public final Area newInstance() {
        return new Area();
    }

    @Override
    public final b_2 getProperty(String columnName) {
        switch (com.raizlabs.android.dbflow.d.c_2.b(columnName)) {
            case "":
                return id;
            case "`cityId`":
                return cityId;
            case "`name`":
                return name;
            case "`code`":
                return code;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(Area model, Number id) {
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(Area model) {
        return model.id;
    }

    @Override
    public final com.raizlabs.android.dbflow.d.d.c_2<Area> createSingleModelSaver() {
        return new com.raizlabs.android.dbflow.d.d.a_2<>();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "";
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Area model) {
        values.put("`cityId`", model.cityId);
        values.put("`name`", model.name);
        values.put("`code`", model.code);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Area model) {
        values.put("", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.e.b.g statement, Area model, int start) {
        statement.a(1 + start, model.cityId);
        statement.b(2 + start, model.name);
        statement.b(3 + start, model.code);
    }

    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.e.b.g statement, Area model) {
        statement.a(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.e.b.g statement, Area model) {
        statement.a(1, model.id);
        statement.a(2, model.cityId);
        statement.b(3, model.name);
        statement.b(4, model.code);
        statement.a(5, model.id);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.e.b.g statement, Area model) {
        statement.a(1, model.id);
    }

    @Override
    public final void loadFromCursor(i cursor, Area model) {
        model.id = cursor.b("");
        model.cityId = cursor.b("cityId");
        model.name = cursor.a("name");
        model.code = cursor.a("code");
    }

    @Override
    public final boolean exists(Area model, h wrapper) {
        return model.id > 0 &&
        p.b()
        .a(Area.class)
        .a(getPrimaryConditionClause(model))
        .d(wrapper);
    }

    @Override
    public final n getPrimaryConditionClause(Area model) {
        n clause = n.h();
                clause.a(id.a(model.id));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Area`(" +
        "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
        "`cityId` INTEGER, " +
        "`name` TEXT, " +
        "`code` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Area`(`cityId`,`name`,`code`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Area`(`id`,`cityId`,`name`,`code`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Area` SET `id`=?,`cityId`=?,`name`=?,`code`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Area` WHERE `id`=?";
    }
}
