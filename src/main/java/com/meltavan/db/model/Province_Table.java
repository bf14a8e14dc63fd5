/*
 * Maps Province objects to and from the `Province` SQLite table for DBFlow. The table has three
 * columns: an auto-incremented integer id, plus name and code text. The static Property fields are
 * built once in the static block and give typed column references for queries and getProperty.
 * Each bind method fills the placeholders of one SQL string by position, so column order must
 * match between those strings and the bind calls. After an insert, the new row id comes back into
 * the model through updateAutoIncrement, and exists and the primary condition clause both key on
 * that id.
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
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Province_Table extends ModelAdapter<Province> {
   public static final Property<Integer> id;
   public static final Property<String> name;
   public static final Property<String> code;
   public static final IProperty[] ALL_COLUMN_PROPERTIES;

   public Province_Table(DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
   }

   public final Class<Province> getModelClass() {
      return Province.class;
   }

   public final Province newInstance() {
      return new Province();
   }

   /**
    * Names are compared after QueryBuilder.quoteIfNeeded, against backtick-quoted names. The first
    * switch narrows by String.hashCode and the equals check confirms the match, so a different
    * name that shares a hash still falls through to -1.
    */
   public final Property getProperty(String columnName) {
      String quotedName = QueryBuilder.quoteIfNeeded(columnName);
      byte columnIndex = -1;
      switch(quotedName.hashCode()) {
      case -1451734093:
         if(quotedName.equals("`code`")) {
            columnIndex = 2;
         }
         break;
      case -1441983787:
         if(quotedName.equals("`name`")) {
            columnIndex = 1;
         }
         break;
      case 2964037:
         if(quotedName.equals("`id`")) {
            columnIndex = 0;
         }
      }

      // An unmatched name leaves the index at -1, which reaches the default branch and throws
      // rather than returning null.
      switch(columnIndex) {
      case 0:
         return id;
      case 1:
         return name;
      case 2:
         return code;
      default:
         throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
   }

   /**
    * The new row id is narrowed with intValue, so the model keeps it intact only while it fits in
    * an int.
    */
   public final void updateAutoIncrement(Province province, Number number) {
      province.id = number.intValue();
   }

   public final Number getAutoIncrementingId(Province province) {
      return Integer.valueOf(province.id);
   }

   public final ModelSaver<Province> createSingleModelSaver() {
      return new AutoIncrementModelSaver<>();
   }

   public final IProperty[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
   }

   /**
    * id is left out so SQLite assigns it through AUTOINCREMENT on insert; bindToContentValues adds
    * it back for full-row writes.
    */
   public final void bindToInsertValues(ContentValues values, Province province) {
      values.put("`name`", province.name);
      values.put("`code`", province.code);
   }

   public final void bindToContentValues(ContentValues values, Province province) {
      values.put("`id`", Integer.valueOf(province.id));
      this.bindToInsertValues(values, province);
   }

   /**
    * Positions are offset by start. With start 0, name and code fill the two placeholders of
    * getInsertStatementQuery; bindToStatement passes 1, so they land at 2 and 3 after the id.
    */
   public final void bindToInsertStatement(DatabaseStatement statement, Province province, int start) {
      statement.b(start + 1, province.name);
      statement.b(start + 2, province.code);
   }

   /**
    * Fills the three placeholders of getCompiledStatementQuery in order: id at 1, then name at 2
    * and code at 3 through bindToInsertStatement.
    */
   public final void bindToStatement(DatabaseStatement statement, Province province) {
      statement.bindLong(1, province.id);
      this.bindToInsertStatement(statement, province, 1);
   }

   /**
    * The id is bound twice, at position 1 for the SET list and at position 4 for the WHERE clause,
    * so the row is matched by the model's current id.
    */
   public final void bindToUpdateStatement(DatabaseStatement statement, Province province) {
      statement.bindLong(1, province.id);
      statement.b(2, province.name);
      statement.b(3, province.code);
      statement.bindLong(4, province.id);
   }

   public final void bindToDeleteStatement(DatabaseStatement statement, Province province) {
      statement.bindLong(1, province.id);
   }

   public final void loadFromCursor(FlowCursor cursor, Province province) {
      province.id = cursor.b("id");
      province.name = cursor.a("name");
      province.code = cursor.a("code");
   }

   /**
    * An id of 0 or less skips the count query and returns false. For id 7 it counts rows where
    * `id` = 7 and reports whether any exist.
    */
   public final boolean exists(Province province, DatabaseWrapper wrapper) {
      return province.id > 0 && SQLite.selectCountOf().from(Province.class).where(new SQLOperator[]{this.getPrimaryConditionClause(province)}).hasData(wrapper);
   }

   public final OperatorGroup getPrimaryConditionClause(Province province) {
      OperatorGroup group = OperatorGroup.clause();
      group.and(id.eq(Integer.valueOf(province.id)));
      return group;
   }

   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   public final String getCompiledStatementQuery() {
      return "INSERT INTO `Province`(`id`,`name`,`code`) VALUES (?,?,?)";
   }

   public final String getCreationQuery() {
      return "CREATE TABLE IF NOT EXISTS `Province`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `code` TEXT)";
   }

   public final String getDeleteStatementQuery() {
      return "DELETE FROM `Province` WHERE `id`=?";
   }

   public final String getInsertStatementQuery() {
      return "INSERT INTO `Province`(`name`,`code`) VALUES (?,?)";
   }

   public final String getTableName() {
      return "`Province`";
   }

   public final String getUpdateStatementQuery() {
      return "UPDATE `Province` SET `id`=?,`name`=?,`code`=? WHERE `id`=?";
   }

   static {
      // Properties are created in column order, and ALL_COLUMN_PROPERTIES keeps that order: id,
      // name, code.
      Property idProperty = new Property(Province.class, "id");
      id = idProperty;
      Property nameProperty = new Property(Province.class, "name");
      name = nameProperty;
      Property codeProperty = new Property(Province.class, "code");
      code = codeProperty;
      IProperty[] allColumns = new IProperty[]{idProperty, nameProperty, codeProperty};
      ALL_COLUMN_PROPERTIES = allColumns;
   }
}
