/*
 * Maps UserNotice objects to and from the UserNotice SQLite table for the DBFlow framework. The
 * static Property fields name each column for query building. The bind methods copy a model's
 * fields into ContentValues or prepared statements, in the column order of the SQL strings
 * returned at the end, and loadFromCursor reads a row back into a model. Rows are identified by
 * the composite key type, id, agentId and groupId, which the update, delete and exists paths all
 * match on. The read column stores a Boolean through the BooleanConverter taken from the
 * DatabaseHolder in the constructor.
 */
package com.meltavan.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class UserNotice_Table extends ModelAdapter<UserNotice> {
  public static final Property<Integer> type = new Property<>(UserNotice.class, "type");

  public static final Property<Integer> id = new Property<>(UserNotice.class, "id");

  public static final Property<String> agentId = new Property<>(UserNotice.class, "agentId");

  public static final Property<Integer> groupId = new Property<>(UserNotice.class, "groupId");

  public static final Property<String> title = new Property<>(UserNotice.class, "title");

  public static final Property<String> url = new Property<>(UserNotice.class, "url");

  public static final Property<String> datetime = new Property<>(UserNotice.class, "datetime");

  public static final Property<String> content = new Property<>(UserNotice.class, "content");

  public static final Property<String> action = new Property<>(UserNotice.class, "action");

  public static final Property<String> value = new Property<>(UserNotice.class, "value");

  /**
   * Unlike the other columns, read gets its converter lazily: the getter casts the adapter
   * FlowManager holds for the referenced class back to UserNotice_Table and takes its converter
   * field, so it depends on that adapter having been created.
   */
  public static final TypeConvertedProperty<Integer, Boolean> read = new TypeConvertedProperty<>(UserNotice.class, "read", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> referencedType) {
      return ((UserNotice_Table) FlowManager.getInstanceAdapter(referencedType)).global_typeConverterBooleanConverter;
    }
  });

  /**
   * The order here matches the column lists of the insert and update queries below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{type,id,agentId,groupId,title,url,datetime,content,action,value,read};

  /**
   * Set once in the constructor; the bind methods, loadFromCursor and the read property's getter
   * all use it to turn a Boolean into the stored value and back.
   */
  private final com.raizlabs.android.dbflow.converter.BooleanConverter global_typeConverterBooleanConverter;

  public UserNotice_Table(DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder hands out converters by target class; the cast expects the one registered for
    // Boolean to be a BooleanConverter, and construction throws ClassCastException otherwise.
    global_typeConverterBooleanConverter = (com.raizlabs.android.dbflow.converter.BooleanConverter)holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<UserNotice> getModelClass() {
    return UserNotice.class;
  }

  @Override
  public final UserNotice newInstance() {
    return new UserNotice();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The incoming name is passed through quoteIfNeeded and then compared against backquoted
    // names, so the cases only match names in that quoted form.
    switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
      case "`type`": {
        return type;
      }
      case "`id`": {
        return id;
      }
      case "`agentId`": {
        return agentId;
      }
      case "`groupId`": {
        return groupId;
      }
      case "`title`": {
        return title;
      }
      case "`url`": {
        return url;
      }
      case "`datetime`": {
        return datetime;
      }
      case "`content`": {
        return content;
      }
      case "`action`": {
        return action;
      }
      case "`value`": {
        return value;
      }
      case "`read`": {
        return read;
      }
      // Any name outside the eleven columns of this table is rejected with an exception instead of
      // yielding null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, UserNotice model) {
    // Keys carry the same backquotes as the table's column names; read is converted to its stored
    // form only when it is set, and a null read is stored as null.
    contentValues.put("`type`", model.type);
    contentValues.put("`id`", model.id);
    contentValues.put("`agentId`", model.agentId != null ? model.agentId : null);
    contentValues.put("`groupId`", model.groupId);
    contentValues.put("`title`", model.title != null ? model.title : null);
    contentValues.put("`url`", model.url != null ? model.url : null);
    contentValues.put("`datetime`", model.datetime != null ? model.datetime : null);
    contentValues.put("`content`", model.content != null ? model.content : null);
    contentValues.put("`action`", model.action != null ? model.action : null);
    contentValues.put("`value`", model.value != null ? model.value : null);
    contentValues.put("`read`", model.read != null ? global_typeConverterBooleanConverter.getDBValue(model.read) : null);
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, UserNotice model, int start) {
    // Positions 1 to 11 are shifted by start, so the same binding can follow earlier arguments in
    // a larger statement; with start 0 they line up with the eleven placeholders of
    // getCompiledStatementQuery.
    statement.a(1 + start, model.type);
    statement.a(2 + start, model.id);
    statement.b(3 + start, model.agentId != null ? model.agentId : null);
    statement.a(4 + start, model.groupId);
    statement.b(5 + start, model.title != null ? model.title : null);
    statement.b(6 + start, model.url != null ? model.url : null);
    statement.b(7 + start, model.datetime != null ? model.datetime : null);
    statement.b(8 + start, model.content != null ? model.content : null);
    statement.b(9 + start, model.action != null ? model.action : null);
    statement.b(10 + start, model.value != null ? model.value : null);
    statement.a(11 + start, model.read != null ? global_typeConverterBooleanConverter.getDBValue(model.read) : null);
  }

  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, UserNotice model) {
    // Positions 1 to 11 fill the SET list of getUpdateStatementQuery, and positions 12 to 15 fill
    // its WHERE clause with the key columns again; because both come from the same model, an
    // update rewrites the row whose key equals the model's current key.
    statement.a(1, model.type);
    statement.a(2, model.id);
    statement.b(3, model.agentId != null ? model.agentId : null);
    statement.a(4, model.groupId);
    statement.b(5, model.title != null ? model.title : null);
    statement.b(6, model.url != null ? model.url : null);
    statement.b(7, model.datetime != null ? model.datetime : null);
    statement.b(8, model.content != null ? model.content : null);
    statement.b(9, model.action != null ? model.action : null);
    statement.b(10, model.value != null ? model.value : null);
    statement.a(11, model.read != null ? global_typeConverterBooleanConverter.getDBValue(model.read) : null);
    statement.a(12, model.type);
    statement.a(13, model.id);
    statement.b(14, model.agentId != null ? model.agentId : null);
    statement.a(15, model.groupId);
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, UserNotice model) {
    // The four key columns fill the placeholders of getDeleteStatementQuery in its WHERE order:
    // type, id, agentId, groupId.
    statement.a(1, model.type);
    statement.a(2, model.id);
    statement.b(3, model.agentId != null ? model.agentId : null);
    statement.a(4, model.groupId);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserNotice model) {
    model.type = cursor.b("type");
    model.id = cursor.b("id");
    model.agentId = cursor.a("agentId");
    model.groupId = cursor.a("groupId", (Integer) null);
    model.title = cursor.a("title");
    model.url = cursor.a("url");
    model.datetime = cursor.a("datetime");
    model.content = cursor.a("content");
    model.action = cursor.a("action");
    model.value = cursor.a("value");
    // getColumnIndex gives -1 when the cursor lacks the column; in that case, and when the value
    // is SQL NULL, the converter receives a null Integer, so read ends up as whatever the
    // converter maps null to.
    int index_read = cursor.getColumnIndex("read");
    if(index_read != -1 && !cursor.isNull(index_read)) {
      model.read = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_read));
    } else {
      model.read = global_typeConverterBooleanConverter.getModelValue((Integer) null);
    }
  }

  @Override
  public final boolean exists(UserNotice model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Looks the model up by its four key columns through getPrimaryConditionClause, the same key
    // used by the delete and update statements.
    return SQLite.selectCountOf().from(UserNotice.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserNotice model) {
    // All four key columns are joined with AND, matching the table's composite primary key; a
    // model that differs in any one of them counts as a different row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(type.eq(model.type));
    clause.and(id.eq(model.id));
    clause.and(agentId.eq(model.agentId));
    clause.and(groupId.eq(model.groupId));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserNotice`(`type`,`id`,`agentId`,`groupId`,`title`,`url`,`datetime`,`content`,`action`,`value`,`read`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The four key columns are NOT NULL ON CONFLICT FAIL, so inserting a model whose agentId is
    // null fails the statement; the remaining seven columns accept NULL.
    return "CREATE TABLE IF NOT EXISTS `UserNotice`(`type` INTEGER NOT NULL ON CONFLICT FAIL, `id` INTEGER NOT NULL ON CONFLICT FAIL, `agentId` TEXT NOT NULL ON CONFLICT FAIL, `groupId` INTEGER NOT NULL ON CONFLICT FAIL, `title` TEXT, `url` TEXT, `datetime` TEXT, `content` TEXT, `action` TEXT, `value` TEXT, `read` INTEGER, PRIMARY KEY(`type`, `id`, `agentId`, `groupId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserNotice` WHERE `type`=? AND `id`=? AND `agentId`=? AND `groupId`=?";
  }

  @Override
  public final String getTableName() {
    return "`UserNotice`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserNotice` SET `type`=?,`id`=?,`agentId`=?,`groupId`=?,`title`=?,`url`=?,`datetime`=?,`content`=?,`action`=?,`value`=?,`read`=? WHERE `type`=? AND `id`=? AND `agentId`=? AND `groupId`=?";
  }
}
