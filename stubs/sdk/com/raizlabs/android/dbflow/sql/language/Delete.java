// Stand-in for DBFlow's Delete: Delete.table(table, conditions) deletes the rows that match at
// once.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import java.util.ArrayList;
import java.util.List;

public class Delete {

    public static <T> void table(Class<T> table, SQLOperator... conditions) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        OperatorGroup where = OperatorGroup.clause();
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        StringBuilder query = new StringBuilder("DELETE FROM ").append(adapter.getTableName()).append(" WHERE ");
        List<String> args = new ArrayList<>();
        where.appendConditionToQuery(query, args);
        DatabaseStatement statement = adapter.getWritableDatabase().compileStatement(query.toString());
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.b(i + 1, args.get(i));
            }
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
