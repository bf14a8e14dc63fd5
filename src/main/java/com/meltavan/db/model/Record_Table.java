/*
 * Maps Record objects to and from the `Record` SQLite table for DBFlow. Unlike the Province and
 * PushInfo tables, the key is the fullName text column rather than an auto-increment id. Every
 * column, including id, is written from the model, and rows are found, updated and deleted by
 * fullName. Each bind method fills the placeholders of one SQL string by position, so column order
 * must match across those strings, ALL_COLUMN_PROPERTIES and the bind calls.
 */
package com.meltavan.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Record_Table extends ModelAdapter<Record> {
   public static final Property<Integer> id;
   public static final Property<Integer> customerId;
   public static final Property<String> path;
   public static final Property<String> fileName;
   public static final Property<Integer> size;
   public static final Property<Integer> timeLength;
   public static final Property<String> beginTime;
   public static final Property<String> fullName;
   public static final IProperty[] ALL_COLUMN_PROPERTIES;

   public Record_Table(DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
   }

   public final Class<Record> getModelClass() {
      return Record.class;
   }

   public final Record newInstance() {
      return new Record();
   }

   /**
    * The name is quoted with QueryBuilder.quoteIfNeeded before matching against the
    * backtick-quoted column names; any other name throws.
    */
   public final Property getProperty(String columnName) {
      switch(QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":
         return id;
      case "`customerId`":
         return customerId;
      case "`path`":
         return path;
      case "`fileName`":
         return fileName;
      case "`size`":
         return size;
      case "`timeLength`":
         return timeLength;
      case "`beginTime`":
         return beginTime;
      case "`fullName`":
         return fullName;
      default:
         throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
   }

   public final IProperty[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
   }

   /**
    * id is written like any other column, since this table declares no auto-increment column for
    * SQLite to fill on insert.
    */
   public final void bindToInsertValues(ContentValues values, Record record) {
      values.put("`id`", Integer.valueOf(record.id));
      values.put("`customerId`", Integer.valueOf(record.customerId));
      values.put("`path`", record.path);
      values.put("`fileName`", record.fileName);
      values.put("`size`", Integer.valueOf(record.size));
      values.put("`timeLength`", Integer.valueOf(record.timeLength));
      values.put("`beginTime`", record.beginTime);
      values.put("`fullName`", record.fullName);
   }

   /**
    * Positions are offset by start; with start 0 the eight values fill the placeholders of
    * getCompiledStatementQuery in column order.
    */
   public final void bindToInsertStatement(DatabaseStatement statement, Record record, int start) {
      statement.bindLong(start + 1, record.id);
      statement.bindLong(start + 2, record.customerId);
      statement.b(start + 3, record.path);
      statement.b(start + 4, record.fileName);
      statement.bindLong(start + 5, record.size);
      statement.bindLong(start + 6, record.timeLength);
      statement.b(start + 7, record.beginTime);
      statement.b(start + 8, record.fullName);
   }

   /**
    * Positions 1 to 8 are the SET list and position 9 is the WHERE clause. Both take the same
    * fullName field, so an update only reaches a row whose key already equals the model's
    * fullName.
    */
   public final void bindToUpdateStatement(DatabaseStatement statement, Record record) {
      statement.bindLong(1, record.id);
      statement.bindLong(2, record.customerId);
      statement.b(3, record.path);
      statement.b(4, record.fileName);
      statement.bindLong(5, record.size);
      statement.bindLong(6, record.timeLength);
      statement.b(7, record.beginTime);
      statement.b(8, record.fullName);
      statement.b(9, record.fullName);
   }

   /**
    * Deletes by fullName alone; id plays no part in identifying the row.
    */
   public final void bindToDeleteStatement(DatabaseStatement statement, Record record) {
      statement.b(1, record.fullName);
   }

   public final void loadFromCursor(FlowCursor cursor, Record record) {
      record.id = cursor.b("id");
      record.customerId = cursor.b("customerId");
      record.path = cursor.a("path");
      record.fileName = cursor.a("fileName");
      record.size = cursor.b("size");
      record.timeLength = cursor.b("timeLength");
      record.beginTime = cursor.a("beginTime");
      record.fullName = cursor.a("fullName");
   }

   /**
    * No key check comes before the count query, so this always queries the database, even for a
    * null fullName.
    */
   public final boolean exists(Record record, DatabaseWrapper wrapper) {
      return SQLite.selectCountOf().from(Record.class).where(new SQLOperator[]{this.getPrimaryConditionClause(record)}).hasData(wrapper);
   }

   /**
    * The condition is built from fullName only, matching the PRIMARY KEY in getCreationQuery.
    */
   public final OperatorGroup getPrimaryConditionClause(Record record) {
      OperatorGroup group = OperatorGroup.clause();
      group.and(fullName.eq(record.fullName));
      return group;
   }

   public final String getCompiledStatementQuery() {
      return "INSERT INTO `Record`(`id`,`customerId`,`path`,`fileName`,`size`,`timeLength`,`beginTime`,`fullName`) VALUES (?,?,?,?,?,?,?,?)";
   }

   public final String getCreationQuery() {
      // fullName is NOT NULL ON CONFLICT FAIL, so writing a row with a null fullName fails that
      // statement instead of storing it.
      return "CREATE TABLE IF NOT EXISTS `Record`(`id` INTEGER, `customerId` INTEGER, `path` TEXT, `fileName` TEXT, `size` INTEGER, `timeLength` INTEGER, `beginTime` TEXT, `fullName` TEXT NOT NULL ON CONFLICT FAIL, PRIMARY KEY(`fullName`))";
   }

   public final String getDeleteStatementQuery() {
      return "DELETE FROM `Record` WHERE `fullName`=?";
   }

   public final String getTableName() {
      return "`Record`";
   }

   public final String getUpdateStatementQuery() {
      return "UPDATE `Record` SET `id`=?,`customerId`=?,`path`=?,`fileName`=?,`size`=?,`timeLength`=?,`beginTime`=?,`fullName`=? WHERE `fullName`=?";
   }

   static {
      // Properties are built in column order, matching ALL_COLUMN_PROPERTIES and the column lists
      // of the SQL strings.
      Property idProperty = new Property(Record.class, "id");
      id = idProperty;
      Property customerIdProperty = new Property(Record.class, "customerId");
      customerId = customerIdProperty;
      Property pathProperty = new Property(Record.class, "path");
      path = pathProperty;
      Property fileNameProperty = new Property(Record.class, "fileName");
      fileName = fileNameProperty;
      Property sizeProperty = new Property(Record.class, "size");
      size = sizeProperty;
      Property timeLengthProperty = new Property(Record.class, "timeLength");
      timeLength = timeLengthProperty;
      Property beginTimeProperty = new Property(Record.class, "beginTime");
      beginTime = beginTimeProperty;
      Property fullNameProperty = new Property(Record.class, "fullName");
      fullName = fullNameProperty;
      IProperty[] allColumns = new IProperty[]{idProperty, customerIdProperty, pathProperty, fileNameProperty, sizeProperty, timeLengthProperty, beginTimeProperty, fullNameProperty};
      ALL_COLUMN_PROPERTIES = allColumns;
   }
}
