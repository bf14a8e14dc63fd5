/*
 * Maps the Area model to the SQLite table Area for DBFlow, with columns id, cityId, name and code.
 * The static properties build typed query conditions. The adapter methods bind model fields to
 * statement positions and read them back from cursors. id is an auto-increment primary key: the
 * short insert leaves it out and updateAutoIncrement writes the generated value back, while
 * updates, deletes and existence checks find the row by id.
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

public final class Area_Table extends ModelAdapter<Area> {
    /**
     * Static column handles used to build where clauses, for example Area_Table.cityId.eq(5).
     */
    public static final Property<Integer> id = new Property<Integer>(Area.class, "id");
    public static final Property<Integer> cityId = new Property<Integer>(Area.class, "cityId");
    public static final Property<String> name = new Property<String>(Area.class, "name");
    public static final Property<String> code = new Property<String>(Area.class, "code");
    /**
     * Order matches the column order of the table and of the full insert statement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = { id, cityId, name, code };

    @Override
    public String getTableName() {
        return "`Area`";
    }

    public Area_Table(DatabaseDefinition databaseDefinition) {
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
    public final Property getProperty(String columnName) {
        // The name is quoted first, so both id and `id` match; any other name throws
        // IllegalArgumentException.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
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
        // Stores the row id SQLite assigned on insert, narrowed to int through intValue.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(Area model) {
        return model.id;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<Area> createSingleModelSaver() {
        // Works with updateAutoIncrement and getAutoIncrementingColumnName, for a model whose id
        // is generated by the database.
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
    public final void bindToInsertValues(ContentValues values, Area model) {
        // id is left out so SQLite generates it; bindToContentValues adds it when the full row is
        // needed.
        values.put("`cityId`", model.cityId);
        values.put("`name`", model.name);
        values.put("`code`", model.code);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Area model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Area model, int start) {
        // Positions start+1 to start+3 match the column list of getInsertStatementQuery when start
        // is 0, and columns 2 to 4 of getCompiledStatementQuery when start is 1.
        statement.a(1 + start, model.cityId);
        statement.b(2 + start, model.name);
        statement.b(3 + start, model.code);
    }

    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Area model) {
        // id takes position 1, then the offset of 1 moves cityId, name and code to 2, 3 and 4.
        statement.a(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Area model) {
        // Positions 1 to 4 fill the SET list of getUpdateStatementQuery and position 5 fills WHERE
        // `id`=?, so the row is found by the model's current id.
        statement.a(1, model.id);
        statement.a(2, model.cityId);
        statement.b(3, model.name);
        statement.b(4, model.code);
        statement.a(5, model.id);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Area model) {
        statement.a(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Area model) {
        // Columns are read by name, so their order in the cursor does not matter.
        model.id = cursor.b("id");
        model.cityId = cursor.b("cityId");
        model.name = cursor.a("name");
        model.code = cursor.a("code");
    }

    @Override
    public final boolean exists(Area model, DatabaseWrapper wrapper) {
        // An id of 0 or below counts as unsaved and returns false without a query; otherwise a
        // count query on the primary key decides.
        return model.id > 0 &&
        SQLite.selectCountOf()
        .from(Area.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Area model) {
        OperatorGroup clause = OperatorGroup.clause();
                // The primary key is the id column alone.
                clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes creation a no-op when the table already exists.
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
        // Full-row form including id; its four placeholders line up with bindToStatement.
        return "INSERT INTO `Area`(`id`,`cityId`,`name`,`code`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Area` SET `id`=?,`cityId`=?,`name`=?,`code`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Its one placeholder is bound by bindToDeleteStatement.
        return "DELETE FROM `Area` WHERE `id`=?";
    }
}
