/*
 * Maps the PostBox model onto an SQLite table for DBFlow, using a composite primary key of type,
 * id, agentId and groupId and no autoincrement column. Static Property objects name the fifteen
 * columns for queries. Every bind method writes those columns in one fixed order that matches the
 * SQL strings here, and loadFromCursor reads them back by name. The Boolean contentDelete field is
 * stored as an integer through a BooleanConverter, which the constructor takes from the database
 * holder and which all binding and loading code uses. exists and getPrimaryConditionClause
 * identify a row by all four key columns together.
 */
package com.meltavan.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class PostBox_Table extends ModelAdapter<PostBox> {
    public static final Property<Integer> type = new Property<>(PostBox.class, "type");

    public static final Property<Integer> id = new Property<>(PostBox.class, "id");

    public static final Property<String> agentId = new Property<>(PostBox.class, "agentId");

    public static final Property<Integer> groupId = new Property<>(PostBox.class, "groupId");

    public static final Property<String> linkCode = new Property<>(PostBox.class, "linkCode");

    public static final Property<Integer> noticeMode = new Property<>(PostBox.class, "noticeMode");

    public static final Property<String> contentJson = new Property<>(PostBox.class, "contentJson");

    public static final Property<Integer> contentId = new Property<>(PostBox.class, "contentId");

    /**
     * Queries on contentDelete compare converted integer values. The getter looks up the
     * PostBox_Table adapter registered for the class and returns its booleanConverter, so the
     * converter comes from that instance and not from this static field.
     */
    public static final TypeConvertedProperty<Integer, Boolean> contentDelete = new TypeConvertedProperty<Integer, Boolean>(PostBox.class, "contentDelete", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
                    return ((PostBox_Table) FlowManager.getInstanceAdapter(typeConverterClass)).booleanConverter;
                }
            });

    public static final Property<String> contentMsg = new Property<>(PostBox.class, "contentMsg");

    public static final Property<Integer> priority = new Property<>(PostBox.class, "priority");

    public static final Property<String> datetime = new Property<>(PostBox.class, "datetime");

    public static final Property<String> senderName = new Property<>(PostBox.class, "senderName");

    public static final Property<Integer> indexId = new Property<>(PostBox.class, "indexId");

    public static final Property<String> scopeJson = new Property<>(PostBox.class, "scopeJson");

    /**
     * Listed in creation-query order, the same order used for bind positions 1 through 15.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{type, id, agentId, groupId, linkCode, noticeMode, contentJson, contentId, contentDelete, contentMsg, priority, datetime, senderName, indexId, scopeJson};

    /**
     * Set once in the constructor from the converter the holder has registered for Boolean. Both
     * writes and reads of contentDelete go through it, which keeps the stored form consistent.
     */
    private final BooleanConverter booleanConverter;

    public PostBox_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }


    @Override
    public final Class<PostBox> getModelClass() {
        return PostBox.class;
    }


    @Override
    public final PostBox newInstance() {
        return new PostBox();
    }


    @Override
    public final Property getProperty(String columnName) {
        // Quoting comes first, so bare and backtick-quoted names both match. An unknown name
        // throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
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
            case "`linkCode`": {
                return linkCode;
            }
            case "`noticeMode`": {
                return noticeMode;
            }
            case "`contentJson`": {
                return contentJson;
            }
            case "`contentId`": {
                return contentId;
            }
            case "`contentDelete`": {
                return contentDelete;
            }
            case "`contentMsg`": {
                return contentMsg;
            }
            case "`priority`": {
                return priority;
            }
            case "`datetime`": {
                return datetime;
            }
            case "`senderName`": {
                return senderName;
            }
            case "`indexId`": {
                return indexId;
            }
            case "`scopeJson`": {
                return scopeJson;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }


    @Override
    public final String getCreationQuery() {
        // Each of the four key columns is NOT NULL ON CONFLICT FAIL, so an insert or update
        // carrying a null agentId or groupId fails instead of storing a partial key.
        // PostBox.setValues supplies "" and -1 to avoid this.
        return "CREATE TABLE IF NOT EXISTS `PostBox`(`type` INTEGER NOT NULL ON CONFLICT FAIL, `id` INTEGER NOT NULL ON CONFLICT FAIL, `agentId` TEXT NOT NULL ON CONFLICT FAIL, `groupId` INTEGER NOT NULL ON CONFLICT FAIL, `linkCode` TEXT, `noticeMode` INTEGER, `contentJson` TEXT, `contentId` INTEGER, `contentDelete` INTEGER, `contentMsg` TEXT, `priority` INTEGER, `datetime` TEXT, `senderName` TEXT, `indexId` INTEGER, `scopeJson` TEXT, PRIMARY KEY(`type`, `id`, `agentId`, `groupId`))";
    }


    @Override
    public final String getCompiledStatementQuery() {
        // Lists all fifteen columns, key columns included, because no column is generated by
        // SQLite and the model supplies every key value.
        return "INSERT INTO `PostBox`(`type`,`id`,`agentId`,`groupId`,`linkCode`,`noticeMode`,`contentJson`,`contentId`,`contentDelete`,`contentMsg`,`priority`,`datetime`,`senderName`,`indexId`,`scopeJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }


    @Override
    public final String getTableName() {
        return "`PostBox`";
    }


    @Override
    public final String getUpdateStatementQuery() {
        // Writes all fifteen columns and matches the old row on the four key columns.
        // bindToUpdateStatement fills placeholders 16 to 19 from the same model fields as 1 to 4,
        // so an update never moves a row to a different key.
        return "UPDATE `PostBox` SET `type`=?,`id`=?,`agentId`=?,`groupId`=?,`linkCode`=?,`noticeMode`=?,`contentJson`=?,`contentId`=?,`contentDelete`=?,`contentMsg`=?,`priority`=?,`datetime`=?,`senderName`=?,`indexId`=?,`scopeJson`=? WHERE `type`=? AND `id`=? AND `agentId`=? AND `groupId`=?";
    }


    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `PostBox` WHERE `type`=? AND `id`=? AND `agentId`=? AND `groupId`=?";
    }


    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }


    @Override
    public final void bindToInsertValues(ContentValues values, PostBox model) {
        values.put("`type`", model.type);
        values.put("`id`", model.id);
        values.put("`agentId`", model.agentId);
        values.put("`groupId`", model.groupId);
        values.put("`linkCode`", model.linkCode);
        values.put("`noticeMode`", model.noticeMode);
        values.put("`contentJson`", model.contentJson);
        values.put("`contentId`", model.contentId);
        // A null Boolean is stored as SQL NULL and skips the converter; true or false becomes the
        // converter's integer value.
        values.put("`contentDelete`", model.contentDelete != null ? booleanConverter.getDBValue(model.contentDelete) : null);
        values.put("`contentMsg`", model.contentMsg);
        values.put("`priority`", model.priority);
        values.put("`datetime`", model.datetime);
        values.put("`senderName`", model.senderName);
        values.put("`indexId`", model.indexId);
        values.put("`scopeJson`", model.scopeJson);
    }


    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PostBox model,
                                            int start) {
        // The offset lets the same binding serve different start positions: with start 0, type
        // binds at 1 and scopeJson at 15.
        statement.a(1 + start, model.type);
        statement.a(2 + start, model.id);
        statement.b(3 + start, model.agentId);
        statement.a(4 + start, model.groupId);
        statement.b(5 + start, model.linkCode);
        statement.a(6 + start, model.noticeMode);
        statement.b(7 + start, model.contentJson);
        statement.a(8 + start, model.contentId);
        statement.a(9 + start, model.contentDelete != null ? booleanConverter.getDBValue(model.contentDelete) : null);
        statement.b(10 + start, model.contentMsg);
        statement.a(11 + start, model.priority);
        statement.b(12 + start, model.datetime);
        statement.b(13 + start, model.senderName);
        statement.a(14 + start, model.indexId);
        statement.b(15 + start, model.scopeJson);
    }


    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PostBox model) {
        statement.a(1, model.type);
        statement.a(2, model.id);
        statement.b(3, model.agentId);
        statement.a(4, model.groupId);
        statement.b(5, model.linkCode);
        statement.a(6, model.noticeMode);
        statement.b(7, model.contentJson);
        statement.a(8, model.contentId);
        statement.a(9, model.contentDelete != null ? booleanConverter.getDBValue(model.contentDelete) : null);
        statement.b(10, model.contentMsg);
        statement.a(11, model.priority);
        statement.b(12, model.datetime);
        statement.b(13, model.senderName);
        statement.a(14, model.indexId);
        statement.b(15, model.scopeJson);
        // The key is bound a second time for the WHERE clause, in the same type, id, agentId,
        // groupId order the query uses.
        statement.a(16, model.type);
        statement.a(17, model.id);
        statement.b(18, model.agentId);
        statement.a(19, model.groupId);
    }


    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PostBox model) {
        // Placeholder order must match the WHERE clause of getDeleteStatementQuery, which is type,
        // id, agentId, groupId.
        statement.a(1, model.type);
        statement.a(2, model.id);
        statement.b(3, model.agentId);
        statement.a(4, model.groupId);
    }


    @Override
    public final void loadFromCursor(FlowCursor cursor, PostBox model) {
        model.type = cursor.b("type");
        model.id = cursor.b("id");
        model.agentId = cursor.a("agentId");
        model.groupId = cursor.a("groupId", (Integer) null);
        model.linkCode = cursor.a("linkCode");
        model.noticeMode = cursor.a("noticeMode", (Integer) null);
        model.contentJson = cursor.a("contentJson");
        model.contentId = cursor.a("contentId", (Integer) null);
        // contentDelete is read by hand. If the column is missing from the cursor (index -1) or
        // holds SQL NULL, null goes to the converter; otherwise the stored integer is converted
        // back to a Boolean.
        int index_contentDelete = cursor.getColumnIndex("contentDelete");
        if (index_contentDelete != -1 && !cursor.isNull(index_contentDelete)) {
            model.contentDelete = booleanConverter.getModelValue(cursor.getInt(index_contentDelete));
        } else {
            model.contentDelete = booleanConverter.getModelValue((Integer) null);
        }
        model.contentMsg = cursor.a("contentMsg");
        model.priority = cursor.a("priority", (Integer) null);
        model.datetime = cursor.a("datetime");
        model.senderName = cursor.a("senderName");
        model.indexId = cursor.a("indexId", (Integer) null);
        model.scopeJson = cursor.a("scopeJson");
    }


    @Override
    public final boolean exists(PostBox model, DatabaseWrapper wrapper) {
        // Unlike the autoincrement table, there is no guard on id here. A count query on all four
        // key columns always runs, including for groupId -1 or an empty agentId.
        return SQLite.selectCountOf().from(PostBox.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }


    @Override
    public final OperatorGroup getPrimaryConditionClause(PostBox model) {
        // All four key columns are joined with AND, so a row matches only when type, id, agentId
        // and groupId are all equal. exists and the library's key-based lookups use this clause.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(type.eq(model.type));
        clause.and(id.eq(model.id));
        clause.and(agentId.eq(model.agentId));
        clause.and(groupId.eq(model.groupId));
        return clause;
    }
}
