/*
 * Gives DBFlow the SQL and binding logic for the City model stored in table City, whose columns
 * are id, provinceId, name and code. Query code uses the static properties to build conditions.
 * The overridden methods move field values into statement slots or ContentValues and back out of
 * cursors. Because id is an auto-increment primary key, the short insert leaves it out and the
 * generated value is written back through updateAutoIncrement; updates, deletes and existence
 * checks match on id.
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

public final class City_Table extends ModelAdapter<City> {
    /**
     * Typed column handles; for example, City_Table.provinceId.eq(3) selects the cities with that
     * provinceId.
     */
    public static final Property<Integer> id = new Property<Integer>(City.class, "id");
    public static final Property<Integer> provinceId = new Property<Integer>(City.class, "provinceId");
    public static final Property<String> name = new Property<String>(City.class, "name");
    public static final Property<String> code = new Property<String>(City.class, "code");
    /**
     * Kept in the same order as the table's columns.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = { id, provinceId, name, code };

    @Override
    public String getTableName() {
        return "`City`";
    }

    public City_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<City> getModelClass() {
        return City.class;
    }

    @Override
    public final City newInstance() {
        return new City();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Input is quoted before matching, so plain and backquoted names both work; an unknown
        // column throws.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`provinceId`":
                return provinceId;
            case "`name`":
                return name;
            case "`code`":
                return code;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(City model, Number id) {
        // Receives the row id generated by an insert and narrows it to int through intValue.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(City model) {
        return model.id;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<City> createSingleModelSaver() {
        // Used with getAutoIncrementingColumnName so DBFlow treats id as generated.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, City model) {
        // Leaves out id so the database assigns one; bindToContentValues puts it first for
        // full-row writes.
        values.put("`provinceId`", model.provinceId);
        values.put("`name`", model.name);
        values.put("`code`", model.code);
    }

    @Override
    public final void bindToContentValues(ContentValues values, City model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, City model, int start) {
        // start counts the slots already taken: 0 for the three-placeholder insert, 1 when
        // bindToStatement has put id first.
        statement.a(1 + start, model.provinceId);
        statement.b(2 + start, model.name);
        statement.b(3 + start, model.code);
    }

    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, City model) {
        // Slot 1 is id, and passing start 1 moves the other fields to slots 2 to 4 of
        // getCompiledStatementQuery.
        statement.a(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, City model) {
        // Slots 1 to 4 hold the new values and slot 5 is the WHERE id, both taken from the model,
        // so the row matched is the one with the model's current id.
        statement.a(1, model.id);
        statement.a(2, model.provinceId);
        statement.b(3, model.name);
        statement.b(4, model.code);
        statement.a(5, model.id);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, City model) {
        statement.a(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, City model) {
        // Looks up each column by name rather than by position.
        model.id = cursor.b("id");
        model.provinceId = cursor.b("provinceId");
        model.name = cursor.a("name");
        model.code = cursor.a("code");
    }

    @Override
    public final boolean exists(City model, DatabaseWrapper wrapper) {
        // An id of 0 or below returns false without touching the database; a positive id is
        // checked with a count query on id.
        return model.id > 0 &&
        SQLite.selectCountOf()
        .from(City.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(City model) {
        OperatorGroup clause = OperatorGroup.clause();
                // The condition is id alone, the table's primary key.
                clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched.
        return "CREATE TABLE IF NOT EXISTS `City`(" +
        "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
        "`provinceId` INTEGER, " +
        "`name` TEXT, " +
        "`code` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `City`(`provinceId`,`name`,`code`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id, matching the four slots that bindToStatement fills.
        return "INSERT INTO `City`(`id`,`provinceId`,`name`,`code`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `City` SET `id`=?,`provinceId`=?,`name`=?,`code`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `City` WHERE `id`=?";
    }
}
