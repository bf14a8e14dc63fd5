/*
 * Maps PushInfo objects to and from the `PushInfo` SQLite table for DBFlow. The row key is autoId,
 * an auto-incremented long kept apart from id, which is stored as an ordinary nullable column.
 * needLogin, a nullable Boolean, goes through a BooleanConverter taken from the DatabaseHolder in
 * the constructor, while the primitive read flag is written as 1 or 0 directly. Each bind method
 * fills the placeholders of one SQL string by position, so column order must match across those
 * strings, ALL_COLUMN_PROPERTIES and the bind calls.
 */
package com.meltavan.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class PushInfo_Table extends ModelAdapter<PushInfo> {
   public static final Property<Long> autoId;
   public static final Property<Integer> id;
   public static final Property<Integer> type;
   public static final Property<String> title;
   public static final Property<String> description;
   public static final Property<String> publishTime;
   public static final TypeConvertedProperty<Integer, Boolean> needLogin;
   public static final Property<String> url;
   public static final Property<Boolean> read;
   public static final Property<String> generateStr;
   public static final IProperty[] ALL_COLUMN_PROPERTIES;
   /**
    * Used by every bind and load path and by the needLogin property's converter getter; set once
    * in the constructor.
    */
   private final BooleanConverter global_typeConverterBooleanConverter;

   public PushInfo_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
      // The cast throws ClassCastException if the holder has a Boolean converter of another type.
      this.global_typeConverterBooleanConverter = (BooleanConverter)holder.getTypeConverterForClass(Boolean.class);
   }

   public final Class<PushInfo> getModelClass() {
      return PushInfo.class;
   }

   public final PushInfo newInstance() {
      return new PushInfo();
   }

   /**
    * The name is quoted with QueryBuilder.quoteIfNeeded before matching, so it is compared against
    * the backtick-quoted column names. An unknown name throws instead of returning null.
    */
   public final Property getProperty(String columnName) {
      switch(QueryBuilder.quoteIfNeeded(columnName)) {
      case "`autoId`":
         return autoId;
      case "`id`":
         return id;
      case "`type`":
         return type;
      case "`title`":
         return title;
      case "`description`":
         return description;
      case "`publishTime`":
         return publishTime;
      case "`needLogin`":
         return needLogin;
      case "`url`":
         return url;
      case "`read`":
         return read;
      case "`generateStr`":
         return generateStr;
      default:
         throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
   }

   public final void updateAutoIncrement(PushInfo info, Number number) {
      info.autoId = Long.valueOf(number.longValue());
   }

   /**
    * Returns autoId as stored, which stays null until updateAutoIncrement, loadFromCursor or a
    * caller sets it.
    */
   public final Number getAutoIncrementingId(PushInfo info) {
      return info.autoId;
   }

   public final ModelSaver<PushInfo> createSingleModelSaver() {
      return new AutoIncrementModelSaver<>();
   }

   public final IProperty[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
   }

   /**
    * autoId is left out so SQLite assigns it on insert; bindToContentValues adds it for full-row
    * writes.
    */
   public final void bindToInsertValues(ContentValues values, PushInfo info) {
      values.put("`id`", info.id);
      values.put("`type`", info.type);
      values.put("`title`", info.title);
      values.put("`description`", info.description);
      values.put("`publishTime`", info.publishTime);
      String needLoginColumn = "`needLogin`";
      Integer needLoginValue;
      // A null needLogin stays null in the column instead of being converted, so the column holds
      // null or the converter's value for true or false.
      if(info.needLogin != null) {
         needLoginValue = this.global_typeConverterBooleanConverter.getDBValue(info.needLogin);
      } else {
         needLoginValue = null;
      }

      values.put(needLoginColumn, needLoginValue);
      values.put("`url`", info.url);
      String readColumn = "`read`";
      int readValue;
      // read is a primitive and is written as 1 or 0 without the converter, so this path never
      // leaves it null in the row.
      if(info.read) {
         readValue = 1;
      } else {
         readValue = 0;
      }

      values.put(readColumn, Integer.valueOf(readValue));
      values.put("`generateStr`", info.generateStr);
   }

   public final void bindToContentValues(ContentValues values, PushInfo info) {
      values.put("`autoId`", info.autoId);
      this.bindToInsertValues(values, info);
   }

   /**
    * Positions are offset by start. With start 0 the nine values fill the placeholders of
    * getInsertStatementQuery; bindToStatement passes 1, so they follow autoId at positions 2 to
    * 10.
    */
   public final void bindToInsertStatement(DatabaseStatement statement, PushInfo info, int start) {
      statement.a(start + 1, info.id);
      statement.a(start + 2, info.type);
      statement.b(start + 3, info.title);
      statement.b(start + 4, info.description);
      statement.b(start + 5, info.publishTime);
      int needLoginIndex = start + 6;
      Integer needLoginValue;
      if(info.needLogin != null) {
         needLoginValue = this.global_typeConverterBooleanConverter.getDBValue(info.needLogin);
      } else {
         needLoginValue = null;
      }

      statement.a(needLoginIndex, needLoginValue);
      statement.b(start + 7, info.url);
      statement.bindLong(start + 8, info.read ? 1L : 0L);
      statement.b(start + 9, info.generateStr);
   }

   /**
    * Fills all ten placeholders of getCompiledStatementQuery, with autoId first.
    */
   public final void bindToStatement(DatabaseStatement statement, PushInfo info) {
      statement.a(1, info.autoId);
      this.bindToInsertStatement(statement, info, 1);
   }

   /**
    * Positions 1 to 10 are the SET list in column order, and position 11 is the WHERE autoId, so
    * the row is matched by the model's current autoId.
    */
   public final void bindToUpdateStatement(DatabaseStatement statement, PushInfo info) {
      statement.a(1, info.autoId);
      statement.a(2, info.id);
      statement.a(3, info.type);
      statement.b(4, info.title);
      statement.b(5, info.description);
      statement.b(6, info.publishTime);
      Integer needLoginValue;
      if(info.needLogin != null) {
         needLoginValue = this.global_typeConverterBooleanConverter.getDBValue(info.needLogin);
      } else {
         needLoginValue = null;
      }

      statement.a(7, needLoginValue);
      statement.b(8, info.url);
      statement.bindLong(9, info.read ? 1L : 0L);
      statement.b(10, info.generateStr);
      statement.a(11, info.autoId);
   }

   public final void bindToDeleteStatement(DatabaseStatement statement, PushInfo info) {
      statement.a(1, info.autoId);
   }

   /**
    * Columns are looked up by name, so a cursor holding only some columns still loads. needLogin
    * and read check getColumnIndex and isNull themselves before reading.
    */
   public final void loadFromCursor(FlowCursor cursor, PushInfo info) {
      info.autoId = cursor.a("autoId", (Long)null);
      info.id = cursor.a("id", (Integer)null);
      info.type = cursor.a("type", (Integer)null);
      info.title = cursor.a("title");
      info.description = cursor.a("description");
      info.publishTime = cursor.a("publishTime");
      int needLoginIndex = cursor.getColumnIndex("needLogin");
      // When the column is absent (index -1) or null, null is handed to the converter instead of
      // reading the cell.
      if(needLoginIndex != -1 && !cursor.isNull(needLoginIndex)) {
         info.needLogin = this.global_typeConverterBooleanConverter.getModelValue(Integer.valueOf(cursor.getInt(needLoginIndex)));
      } else {
         info.needLogin = this.global_typeConverterBooleanConverter.getModelValue((Integer)null);
      }

      info.url = cursor.a("url");
      int readIndex = cursor.getColumnIndex("read");
      // An absent or null read column loads as false.
      if(readIndex != -1 && !cursor.isNull(readIndex)) {
         info.read = cursor.c(readIndex);
      } else {
         info.read = false;
      }

      info.generateStr = cursor.a("generateStr");
   }

   public final boolean exists(PushInfo info, DatabaseWrapper wrapper) {
      boolean hasValidId;
      // The condition reduces to autoId being non-null and at most 0, which is the only case
      // marked invalid. For example, autoId 0 returns false with no query, while a null autoId
      // still goes on to the count query.
      if((info.autoId == null || info.autoId.longValue() <= 0L) && info.autoId != null) {
         hasValidId = false;
      } else {
         hasValidId = true;
      }

      return hasValidId && SQLite.selectCountOf().from(PushInfo.class).where(new SQLOperator[]{this.getPrimaryConditionClause(info)}).hasData(wrapper);
   }

   /**
    * Matches on autoId only; the id field plays no part in identifying a row.
    */
   public final OperatorGroup getPrimaryConditionClause(PushInfo info) {
      OperatorGroup group = OperatorGroup.clause();
      group.and(autoId.eq(info.autoId));
      return group;
   }

   public final String getAutoIncrementingColumnName() {
      return "autoId";
   }

   public final String getCompiledStatementQuery() {
      return "INSERT INTO `PushInfo`(`autoId`,`id`,`type`,`title`,`description`,`publishTime`,`needLogin`,`url`,`read`,`generateStr`) VALUES (?,?,?,?,?,?,?,?,?,?)";
   }

   public final String getCreationQuery() {
      return "CREATE TABLE IF NOT EXISTS `PushInfo`(`autoId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `type` INTEGER, `title` TEXT, `description` TEXT, `publishTime` TEXT, `needLogin` INTEGER, `url` TEXT, `read` INTEGER, `generateStr` TEXT)";
   }

   public final String getDeleteStatementQuery() {
      return "DELETE FROM `PushInfo` WHERE `autoId`=?";
   }

   public final String getInsertStatementQuery() {
      return "INSERT INTO `PushInfo`(`id`,`type`,`title`,`description`,`publishTime`,`needLogin`,`url`,`read`,`generateStr`) VALUES (?,?,?,?,?,?,?,?,?)";
   }

   public final String getTableName() {
      return "`PushInfo`";
   }

   public final String getUpdateStatementQuery() {
      return "UPDATE `PushInfo` SET `autoId`=?,`id`=?,`type`=?,`title`=?,`description`=?,`publishTime`=?,`needLogin`=?,`url`=?,`read`=?,`generateStr`=? WHERE `autoId`=?";
   }

   static {
      Property autoIdProperty = new Property(PushInfo.class, "autoId");
      autoId = autoIdProperty;
      Property idProperty = new Property(PushInfo.class, "id");
      id = idProperty;
      Property typeProperty = new Property(PushInfo.class, "type");
      type = typeProperty;
      Property titleProperty = new Property(PushInfo.class, "title");
      title = titleProperty;
      Property descriptionProperty = new Property(PushInfo.class, "description");
      description = descriptionProperty;
      Property publishTimeProperty = new Property(PushInfo.class, "publishTime");
      publishTime = publishTimeProperty;
      // The converter lives on the adapter instance, so the getter looks up the registered
      // PushInfo_Table through FlowManager.getInstanceAdapter and reads that adapter's converter
      // field.
      TypeConvertedProperty needLoginProperty = new TypeConvertedProperty(PushInfo.class, "needLogin", true, new TypeConvertedProperty.TypeConverterGetter() {
         public final TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((PushInfo_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
         }
      });
      needLogin = needLoginProperty;
      Property urlProperty = new Property(PushInfo.class, "url");
      url = urlProperty;
      Property readProperty = new Property(PushInfo.class, "read");
      read = readProperty;
      Property generateStrProperty = new Property(PushInfo.class, "generateStr");
      generateStr = generateStrProperty;
      // Follows the table's column order: read comes before generateStr here, although PushInfo
      // declares them the other way round.
      IProperty[] allColumns = new IProperty[]{autoIdProperty, idProperty, typeProperty, titleProperty, descriptionProperty, publishTimeProperty, needLoginProperty, urlProperty, readProperty, generateStrProperty};
      ALL_COLUMN_PROPERTIES = allColumns;
   }
}
