/*
 * Maps the Dictionary model onto an SQLite table for the DBFlow library. The static Property
 * objects name the four columns for building queries. The SQL strings create the table and define
 * insert, update and delete, and each bind method fills that statement's placeholders from a model
 * in matching column order; loadFromCursor reverses the mapping when rows are read. The id column
 * is an autoincrement primary key, so AutoIncrementModelSaver inserts rows without an id and hands
 * the generated key back through updateAutoIncrement, while exists and getPrimaryConditionClause
 * find a row by id alone.
 */
package com.meltavan.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Dictionary_Table extends ModelAdapter<Dictionary> {
    public static final Property<Integer> id = new Property<>(Dictionary.class, "id");

    public static final Property<Integer> typeId = new Property<>(Dictionary.class, "typeId");

    public static final Property<Integer> indexId = new Property<>(Dictionary.class, "indexId");

    public static final Property<String> dataValue = new Property<>(Dictionary.class, "dataValue");

    /**
     * Listed in the same order as the table's columns, and getAllColumnProperties hands out this
     * same array instance rather than a copy, so callers must not modify it.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, typeId, indexId, dataValue};


    public Dictionary_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }


    @Override
    public final Class<Dictionary> getModelClass() {
        return Dictionary.class;
    }


    @Override
    public final Dictionary newInstance() {
        return new Dictionary();
    }


    @Override
    public final Property getProperty(String columnName) {
        // The name is quoted first, so both "typeId" and "`typeId`" reach the backtick case
        // labels. Any other name, including a column of another table, ends in
        // IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`typeId`": {
                return typeId;
            }
            case "`indexId`": {
                return indexId;
            }
            case "`dataValue`": {
                return dataValue;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }


    @Override
    public final void updateAutoIncrement(Dictionary model, Number id) {
        // Receives the row id SQLite generated after an insert; intValue narrows it to fit the int
        // field.
        model.id = id.intValue();
    }


    @Override
    public final Number getAutoIncrementingId(Dictionary model) {
        return model.id;
    }


    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }


    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Dictionary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `typeId` INTEGER, `indexId` INTEGER, `dataValue` TEXT)";
    }


    @Override
    public final String getInsertStatementQuery() {
        // Leaves id out so SQLite assigns it. The three placeholders are filled by
        // bindToInsertStatement with start 0, making typeId position 1.
        return "INSERT INTO `Dictionary`(`typeId`,`indexId`,`dataValue`) VALUES (?,?,?)";
    }


    @Override
    public final String getCompiledStatementQuery() {
        // Includes id as the first placeholder. bindToStatement binds id at 1 and then calls
        // bindToInsertStatement with start 1, so typeId moves to 2, indexId to 3 and dataValue to
        // 4.
        return "INSERT INTO `Dictionary`(`id`,`typeId`,`indexId`,`dataValue`) VALUES (?,?,?,?)";
    }


    @Override
    public final String getTableName() {
        return "`Dictionary`";
    }


    @Override
    public final String getUpdateStatementQuery() {
        // Every column is written, id included, and the row is matched on id.
        // bindToUpdateStatement sets placeholders 1 and 5 to the same model.id, so this statement
        // never changes a row's key.
        return "UPDATE `Dictionary` SET `id`=?,`typeId`=?,`indexId`=?,`dataValue`=? WHERE `id`=?";
    }


    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Dictionary` WHERE `id`=?";
    }


    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }


    @Override
    public final void bindToInsertValues(ContentValues values, Dictionary model) {
        values.put("`typeId`", model.typeId);
        values.put("`indexId`", model.indexId);
        values.put("`dataValue`", model.dataValue);
    }


    @Override
    public final void bindToContentValues(ContentValues values, Dictionary model) {
        values.put("`id`", model.id);
        // Adds id and then reuses the three insert columns, keeping both ContentValues paths in
        // step.
        bindToInsertValues(values, model);
    }


    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Dictionary model,
                                            int start) {
        // Positions shift by start: with start 0 typeId binds at 1, and with start 1 it binds at
        // 2.
        statement.a(1 + start, model.typeId);
        statement.a(2 + start, model.indexId);
        statement.b(3 + start, model.dataValue);
    }


    @Override
    public final void bindToStatement(DatabaseStatement statement, Dictionary model) {
        statement.a(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }


    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Dictionary model) {
        statement.a(1, model.id);
        statement.a(2, model.typeId);
        statement.a(3, model.indexId);
        statement.b(4, model.dataValue);
        statement.a(5, model.id);
    }


    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Dictionary model) {
        statement.a(1, model.id);
    }


    @Override
    public final void loadFromCursor(FlowCursor cursor, Dictionary model) {
        model.id = cursor.b("id");
        model.typeId = cursor.b("typeId");
        model.indexId = cursor.b("indexId");
        model.dataValue = cursor.a("dataValue");
    }


    @Override
    public final boolean exists(Dictionary model, DatabaseWrapper wrapper) {
        // An id of zero or less returns false without querying the database, which makes the saver
        // treat the model as a new row. A positive id runs a count query restricted to that id.
        return model.id > 0 && SQLite.selectCountOf().from(Dictionary.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }


    @Override
    public final OperatorGroup getPrimaryConditionClause(Dictionary model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }


    @Override
    public final ModelSaver<Dictionary> createSingleModelSaver() {
        // Picks the saver that understands the autoincrement column, so inserts go through the
        // id-less query and the new key is written back into the model.
        return new AutoIncrementModelSaver<Dictionary>();
    }
}
