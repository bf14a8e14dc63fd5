/*
 * Maps TeamPostVersion objects to the `TeamPostVersion` table for DBFlow, keyed by the pair
 * agentId and groupId rather than by a single id. Inserts, updates and deletes all bind the key
 * pair from the model, and the WHERE clauses of update, delete and the existence check match on
 * both columns together. The database generates no value, so callers must set both key fields
 * before saving.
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

public final class TeamPostVersion_Table extends ModelAdapter<TeamPostVersion> {

  /**
   * Primary Key
   **/
  public static final Property<String> agentId = new Property<>(TeamPostVersion.class, "agentId");

  /**
   * Primary Key
   **/
  public static final Property<Integer> groupId = new Property<>(TeamPostVersion.class, "groupId");

  public static final Property<Integer> version = new Property<>(TeamPostVersion.class, "version");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{
    agentId, groupId, version};

  public TeamPostVersion_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TeamPostVersion> getModelClass() {
    return TeamPostVersion.class;
  }

  @Override
  public final TeamPostVersion newInstance() {
    return new TeamPostVersion();
  }

  @Override
  public final Property getProperty(String name) {
    switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name)) {
      case "`agentId`":
        return agentId;
      case "`groupId`":
        return groupId;
      case "`version`":
        return version;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // Both key columns are NOT NULL ON CONFLICT FAIL, so saving a model whose agentId is null
    // fails, and a second row with the same agentId and groupId is rejected by the composite key.
    return "CREATE TABLE IF NOT EXISTS `TeamPostVersion`(`agentId` TEXT NOT NULL ON CONFLICT FAIL, `groupId` INTEGER NOT NULL ON CONFLICT FAIL, `version` INTEGER, PRIMARY KEY(`agentId`, `groupId`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TeamPostVersion`(`agentId`,`groupId`,`version`) VALUES (?,?,?)";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TeamPostVersion model) {
    values.put("`agentId`", model.agentId);
    values.put("`groupId`", model.groupId);

    values.put("`version`", model.version);
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, TeamPostVersion model,
                                          int start) {
    // Placeholders start+1 to start+3 follow the compiled insert's column order: agentId, groupId,
    // version.
    statement.b(start + 1, model.agentId);
    statement.a(start + 2, model.groupId);

    statement.a(start + 3, model.version);
  }

  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, TeamPostVersion model) {
    statement.b(1, model.agentId);
    statement.a(1 + 1, model.groupId);
    statement.a(1 + 2, model.version);
    // Positions 4 and 5 are the WHERE pair; the SET list also writes agentId and groupId, so the
    // row is located by the model's current key and keeps it.
    statement.b(4, model.agentId);
    statement.a(5, model.groupId);
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `TeamPostVersion` SET `agentId`=?,`groupId`=?,`version`=? WHERE `agentId`=? AND `groupId`=?";
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, TeamPostVersion model) {
    // The binding order must follow the WHERE clause: agentId at 1, groupId at 2.
    statement.b(1, model.agentId);
    statement.a(2, model.groupId);
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TeamPostVersion` WHERE `agentId`=? AND `groupId`=?";
  }

  @Override
  public final String getTableName() {
    return "`TeamPostVersion`";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TeamPostVersion model) {
    model.agentId = cursor.a("agentId");
    model.groupId = cursor.b("groupId");
    model.version = cursor.b("version");
  }

  @Override
  public final boolean exists(TeamPostVersion model, DatabaseWrapper wrapper) {
    // The count query runs for every model and is true only when a row matches both key parts from
    // getPrimaryConditionClause.
    return SQLite.selectCountOf().from(TeamPostVersion.class)
    .where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TeamPostVersion model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Both conditions are ANDed, so for agentId "a" and groupId 3 the clause is agentId = 'a' AND
    // groupId = 3; matching on only one part would pick up rows of other groups.
    clause.and(agentId.eq(model.agentId));
    clause.and(groupId.eq(model.groupId));
    return clause;
  }
}
