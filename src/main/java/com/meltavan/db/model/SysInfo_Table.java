package com.meltavan.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.d.a.a.a_2;
import com.raizlabs.android.dbflow.d.a.a.b_2;
import com.raizlabs.android.dbflow.d.a.n;
import com.raizlabs.android.dbflow.d.a.o;
import com.raizlabs.android.dbflow.d.a.p;
import com.raizlabs.android.dbflow.e.b.h;
import com.raizlabs.android.dbflow.e.b.i;
import com.raizlabs.android.dbflow.e.g;

/**
 * Table adapter for SysInfo. Unlike Relation, id is not auto-incremented, so the caller must set
 * it before saving.
 */
public final class SysInfo_Table extends g<SysInfo> {

  /**
   * Primary Key
   **/
  public static final b_2<Integer> id = new b_2<>(SysInfo.class, "id");

  public static final b_2<Integer> type = new b_2<>(SysInfo.class, "type");

  public static final b_2<String> content = new b_2<>(SysInfo.class, "content");

  public static final b_2<String> imageUrl = new b_2<>(SysInfo.class, "imageUrl");

  public static final b_2<String> receiveTime = new b_2<>(SysInfo.class, "receiveTime");

  public static final b_2<String> sendTime = new b_2<>(SysInfo.class, "sendTime");

  public static final b_2<String> stationName = new b_2<>(SysInfo.class, "stationName");

  public static final b_2<String> stationNumber = new b_2<>(SysInfo.class, "stationNumber");

  public static final b_2<String> title = new b_2<>(SysInfo.class, "title");

  /**
   * Nine columns; the transient flags of SysInfo are left out.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{
    id, type, content, imageUrl, receiveTime, sendTime, stationName, stationNumber, title};

  public SysInfo_Table(c_2 databaseDefinition) {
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
  public final b_2 getProperty(String name) {
    switch (com.raizlabs.android.dbflow.d.c_2.b(name)) {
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
    // A null id fails the insert instead of being replaced; the primary key is declared apart from
    // the column.
    return "CREATE TABLE IF NOT EXISTS `SysInfo`(`id` INTEGER NOT NULL ON CONFLICT FAIL, `type` INTEGER, `content` TEXT, `imageUrl` TEXT, `receiveTime` TEXT, `sendTime` TEXT, `stationName` TEXT, `stationNumber` TEXT, `title` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SysInfo`(`id`,`type`,`content`,`imageUrl`,`receiveTime`,`sendTime`,`stationName`,`stationNumber`,`title`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SysInfo model) {
    // id is bound on insert too, since the database does not generate it here.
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
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.e.b.g statement, SysInfo model, int start) {
    // Nine slots from start + 1 to start + 9, in the same order as the INSERT column list.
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
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.e.b.g statement, SysInfo model) {
    statement.a(1, model.id);
    statement.a(1 + 1, model.type);
    statement.b(1 + 2, model.content);
    statement.b(1 + 3, model.imageUrl);
    statement.b(1 + 4, model.receiveTime);
    statement.b(1 + 5, model.sendTime);
    statement.b(1 + 6, model.stationName);
    statement.b(1 + 7, model.stationNumber);
    statement.b(1 + 8, model.title);
    // Slot 10 is the WHERE id after the nine SET values.
    statement.a(10, model.id);
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SysInfo` SET `id`=?,`type`=?,`content`=?,`imageUrl`=?,`receiveTime`=?,`sendTime`=?,`stationName`=?,`stationNumber`=?,`title`=? WHERE `id`=?";
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.e.b.g statement, SysInfo model) {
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
  public final void loadFromCursor(i cursor, SysInfo model) {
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
  public final boolean exists(SysInfo model, h wrapper) {
    // No id check, unlike Relation: an id of 0 is a valid key, so the query always runs.
    return p.b().a(SysInfo.class)
    .a(new o[]{getPrimaryConditionClause(model)}).d(wrapper);
  }

  @Override
  public final n getPrimaryConditionClause(SysInfo model) {
    n clause = n.h();
    clause.a(id.a(model.id));
    return clause;
  }
}
