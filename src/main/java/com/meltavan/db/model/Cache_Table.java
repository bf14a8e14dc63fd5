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

public final class Cache_Table extends g<Cache> {
    public static final b_2<String> key = new b_2<String>(Cache.class, "key");
    public static final b_2<String> content = new b_2<String>(Cache.class, "content");
    public static final a_2[] ALL_COLUMN_PROPERTIES = { key, content };

    @Override
    public String getTableName() {
        return "`cache`";
    }

    public Cache_Table(c_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Cache> getModelClass() {
        return Cache.class;
    }

    @Override
    public final Cache newInstance() {
        return new Cache();
    }

    @Override
    public final b_2 getProperty(String columnName) {
        switch (com.raizlabs.android.dbflow.d.c_2.b(columnName)) {
            case "`key`":
                return key;
            case "`content`":
                return content;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Cache model) {
        values.put("`key`", model.key);
        values.put("`content`", model.content);
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.e.b.g statement, Cache model, int start) {
        statement.b(1 + start, model.key);
        statement.b(2 + start, model.content);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.e.b.g statement, Cache model) {
        statement.b(1, model.key);
        statement.b(2, model.content);
        statement.b(3, model.key);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.e.b.g statement, Cache model) {
        statement.b(1, model.key);
    }

    @Override
    public final void loadFromCursor(i cursor, Cache model) {
        model.key = cursor.a("key");
        model.content = cursor.a("content");
    }

    @Override
    public final boolean exists(Cache model, h wrapper) {
        return p.b()
        .a(Cache.class)
        .a(getPrimaryConditionClause(model))
        .d(wrapper);
    }

    @Override
    public final n getPrimaryConditionClause(Cache model) {
        n clause = n.h();
                clause.a(key.a(model.key));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `cache`(" +
        "`key` TEXT NOT NULL ON CONFLICT FAIL, " +
        "`content` TEXT, PRIMARY KEY(`key`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `cache`(`key`,`content`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `cache` SET `key`=?,`content`=? WHERE `key`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `cache` WHERE `key`=?";
    }
}
