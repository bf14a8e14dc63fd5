/*
 * Maps the Cache model to the SQLite table cache for DBFlow, keyed by the text column key with
 * content beside it. There is no generated id, so inserts bind both columns, and updates, deletes
 * and existence checks all find the row by key. CacheStore queries through the static key property
 * and depends on key being the primary key.
 */
package com.meltavan.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class Cache_Table extends ModelAdapter<Cache> {
    /**
     * Column handles for queries; CacheStore filters rows with key.eq(...).
     */
    public static final Property<String> key = new Property<String>(Cache.class, "key");
    public static final Property<String> content = new Property<String>(Cache.class, "content");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = { key, content };

    @Override
    public String getTableName() {
        return "`cache`";
    }

    public Cache_Table(DatabaseDefinition databaseDefinition) {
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
    public final Property getProperty(String columnName) {
        // Quoting first lets key and `key` both resolve; any other name throws.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`key`":
                return key;
            case "`content`":
                return content;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Cache model) {
        // Both columns are written because the caller supplies key; the database does not generate
        // it.
        values.put("`key`", model.key);
        values.put("`content`", model.content);
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Cache model, int start) {
        // With start 0, these fill the two placeholders of getCompiledStatementQuery in order.
        statement.b(1 + start, model.key);
        statement.b(2 + start, model.content);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Cache model) {
        // key fills both the SET list at 1 and the WHERE at 3, so the update targets the row that
        // matches the model's key as it is now; changing key on a loaded model moves the update to
        // another row instead of renaming this one.
        statement.b(1, model.key);
        statement.b(2, model.content);
        statement.b(3, model.key);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Cache model) {
        statement.b(1, model.key);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Cache model) {
        model.key = cursor.a("key");
        model.content = cursor.a("content");
    }

    @Override
    public final boolean exists(Cache model, DatabaseWrapper wrapper) {
        // There is no id guard here: every call runs a count query that matches the model's key.
        return SQLite.selectCountOf()
        .from(Cache.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Cache model) {
        OperatorGroup clause = OperatorGroup.clause();
                clause.and(key.eq(model.key));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // A null key makes the statement fail under ON CONFLICT FAIL, and the primary key stops
        // two rows from sharing a key, which is why CacheStore selects before it inserts.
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
