/*
 * Maps Relation objects to the `Relation` SQLite table for DBFlow's ModelAdapter: table SQL,
 * binding of model fields to statement placeholders or ContentValues, and loading a model from a
 * cursor row. id is AUTOINCREMENT, so the plain insert leaves it out, and updateAutoIncrement
 * writes the generated key back into the model under AutoIncrementModelSaver. Every binder assumes
 * the column order id, name, mainsex, familysex used in the query strings, so the queries and the
 * binders must change together.
 */
package com.meltavan.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class Relation_Table extends ModelAdapter<Relation> {

  /**
   * Primary Key
   **/
  public static final Property<Integer> id = new Property<>(Relation.class, "id");

  public static final Property<String> name = new Property<>(Relation.class, "name");

  public static final Property<Integer> mainsex = new Property<>(Relation.class, "mainsex");

  public static final Property<Integer> familysex = new Property<>(Relation.class, "familysex");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{
    id, name, mainsex, familysex};

  public Relation_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Relation> getModelClass() {
    return Relation.class;
  }

  @Override
  public final Relation newInstance() {
    return new Relation();
  }

  @Override
  public final Property getProperty(String name) {
    // The incoming name is quoted first, so both id and `id` reach the id case; any other name,
    // including another table's column, throws IllegalArgumentException instead of returning null.
    switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":
        return id;
      case "`name`":
        // Qualified with the class because the parameter called name shadows the static name
        // field; an unqualified name here would refer to the String argument.
        return Relation_Table.name;
      case "`mainsex`":
        return mainsex;
      case "`familysex`":
        return familysex;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(Relation model, Number id) {
    // Receives the key that SQLite generated for the insert; intValue keeps only the low 32 bits,
    // so a key above Integer.MAX_VALUE would wrap.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(Relation model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<Relation> createSingleModelSaver() {
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Relation`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `mainsex` INTEGER, `familysex` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so SQLite assigns the next AUTOINCREMENT value; bindToInsertStatement fills
    // the three placeholders.
    return "INSERT INTO `Relation`(`name`,`mainsex`,`familysex`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Relation`(`id`,`name`,`mainsex`,`familysex`) VALUES (?,?,?,?)";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Relation model) {

    values.put("`name`", model.name);
    values.put("`mainsex`", model.mainsex);
    values.put("`familysex`", model.familysex);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Relation model) {
    values.put("`id`", model.id);

    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Relation model, int start) {

    // With start 0 the positions are 1 to 3, matching the insert that has no id.
    statement.b(start + 1, model.name);
    statement.a(start + 2, model.mainsex);
    statement.a(start + 3, model.familysex);
  }

  @Override
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Relation model) {
    statement.a(1, model.id);

    // Passing 1 shifts name, mainsex and familysex to positions 2, 3 and 4, right after id at
    // position 1.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Relation model) {
    statement.a(1, model.id);

    statement.b(1 + 1, model.name);
    statement.a(1 + 2, model.mainsex);
    statement.a(1 + 3, model.familysex);
    // Position 5 is the WHERE id placeholder, so the row is found by the model's current id, and
    // the SET list rewrites id to that same value.
    statement.a(5, model.id);
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Relation` SET `id`=?,`name`=?,`mainsex`=?,`familysex`=? WHERE `id`=?";
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Relation model) {
    statement.a(1, model.id);
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Relation` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`Relation`";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Relation model) {
    model.id = cursor.b("id");
    model.name = cursor.a("name");
    model.mainsex = cursor.b("mainsex");
    model.familysex = cursor.b("familysex");
  }

  @Override
  public final boolean exists(Relation model, DatabaseWrapper wrapper) {
    // A non-positive id returns false without any query; otherwise the count query filtered by the
    // id clause decides, so for id 7 it asks for rows WHERE id = 7.
    return model.id > 0 && SQLite.selectCountOf().from(Relation.class)
    .where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Relation model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
