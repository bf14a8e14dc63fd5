/*
 * Maps SysInfo objects to the `SysInfo` SQLite table through DBFlow's ModelAdapter: table SQL,
 * binding of the nine stored fields to ContentValues or statement placeholders, and reading them
 * back from a cursor. id is a plain integer primary key with no AUTOINCREMENT and no
 * auto-increment hooks here, so each insert writes the id the caller set on the model. The
 * binders, the query strings and ALL_COLUMN_PROPERTIES share one column order (id, type, content,
 * imageUrl, receiveTime, sendTime, stationName, stationNumber, title), so a column change must
 * touch all of them. The model's extend and needExtend fields are never bound or loaded.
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

public final class SysInfo_Table extends ModelAdapter<SysInfo> {

  /**
   * Primary Key
   **/
  public static final Property<Integer> id = new Property<>(SysInfo.class, "id");

  public static final Property<Integer> type = new Property<>(SysInfo.class, "type");

  public static final Property<String> content = new Property<>(SysInfo.class, "content");

  public static final Property<String> imageUrl = new Property<>(SysInfo.class, "imageUrl");

  public static final Property<String> receiveTime = new Property<>(SysInfo.class, "receiveTime");

  public static final Property<String> sendTime = new Property<>(SysInfo.class, "sendTime");

  public static final Property<String> stationName = new Property<>(SysInfo.class, "stationName");

  public static final Property<String> stationNumber = new Property<>(SysInfo.class, "stationNumber");

  public static final Property<String> title = new Property<>(SysInfo.class, "title");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{
    id, type, content, imageUrl, receiveTime, sendTime, stationName, stationNumber, title};

  public SysInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SysInfo> getModelClass() {
    return SysInfo.class;
  }

  @Override
  public final SysInfo newInstance() {
    return new SysInfo();
  }

  @Override
  public final Property getProperty(String name) {
    // The name is quoted before matching, so id and `id` both resolve; unknown names throw
    // IllegalArgumentException rather than returning null.
    switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":
        return id;
      case "`type`":
        return type;
      case "`content`":
        return content;
      case "`imageUrl`":
        return imageUrl;
      case "`receiveTime`":
        return receiveTime;
      case "`sendTime`":
        return sendTime;
      case "`stationName`":
        return stationName;
      case "`stationNumber`":
        return stationNumber;
      case "`title`":
        return title;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // NOT NULL ON CONFLICT FAIL makes a statement that would store a null id fail, and because id
    // is the primary key, inserting an id that already exists is rejected as well.
    return "CREATE TABLE IF NOT EXISTS `SysInfo`(`id` INTEGER NOT NULL ON CONFLICT FAIL, `type` INTEGER, `content` TEXT, `imageUrl` TEXT, `receiveTime` TEXT, `sendTime` TEXT, `stationName` TEXT, `stationNumber` TEXT, `title` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SysInfo`(`id`,`type`,`content`,`imageUrl`,`receiveTime`,`sendTime`,`stationName`,`stationNumber`,`title`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SysInfo model) {
    // id is included because the table does not generate it; an int id that was never set is
    // stored as 0.
    values.put("`id`", model.id);

    values.put("`type`", model.type);
    values.put("`content`", model.content);
    values.put("`imageUrl`", model.imageUrl);
    values.put("`receiveTime`", model.receiveTime);
    values.put("`sendTime`", model.sendTime);
    values.put("`stationName`", model.stationName);
    values.put("`stationNumber`", model.stationNumber);
    values.put("`title`", model.title);
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, SysInfo model, int start) {
    // Placeholders start+1 to start+9 follow the compiled insert's column order, so with start 0
    // id lands at 1 and title at 9.
    statement.a(start + 1, model.id);
    statement.a(start + 2, model.type);
    statement.b(start + 3, model.content);
    statement.b(start + 4, model.imageUrl);
    statement.b(start + 5, model.receiveTime);
    statement.b(start + 6, model.sendTime);
    statement.b(start + 7, model.stationName);
    statement.b(start + 8, model.stationNumber);
    statement.b(start + 9, model.title);
  }

  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, SysInfo model) {
    statement.a(1, model.id);
    statement.a(1 + 1, model.type);
    statement.b(1 + 2, model.content);
    statement.b(1 + 3, model.imageUrl);
    statement.b(1 + 4, model.receiveTime);
    statement.b(1 + 5, model.sendTime);
    statement.b(1 + 6, model.stationName);
    statement.b(1 + 7, model.stationNumber);
    statement.b(1 + 8, model.title);
    // Position 10 is the WHERE id placeholder; positions 1 to 9 are the SET list, which writes id
    // back unchanged.
    statement.a(10, model.id);
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SysInfo` SET `id`=?,`type`=?,`content`=?,`imageUrl`=?,`receiveTime`=?,`sendTime`=?,`stationName`=?,`stationNumber`=?,`title`=? WHERE `id`=?";
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, SysInfo model) {
    statement.a(1, model.id);
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SysInfo` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`SysInfo`";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SysInfo model) {
    // Each field is taken from the cursor column of the same name; extend and needExtend are not
    // touched, so a model reused for loading keeps its earlier values for them.
    model.id = cursor.b("id");
    model.type = cursor.b("type");
    model.content = cursor.a("content");
    model.imageUrl = cursor.a("imageUrl");
    model.receiveTime = cursor.a("receiveTime");
    model.sendTime = cursor.a("sendTime");
    model.stationName = cursor.a("stationName");
    model.stationNumber = cursor.a("stationNumber");
    model.title = cursor.a("title");
  }

  @Override
  public final boolean exists(SysInfo model, DatabaseWrapper wrapper) {
    // There is no guard on id, so the count query runs for every model, id 0 included; the result
    // is true when a row with that id exists.
    return SQLite.selectCountOf().from(SysInfo.class)
    .where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SysInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // A single-column key clause: for id 12 it yields WHERE id = 12, which exists and the other
    // key-based operations use.
    clause.and(id.eq(model.id));
    return clause;
  }
}
