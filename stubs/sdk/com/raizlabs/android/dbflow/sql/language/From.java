// Stand-in for DBFlow's From: SELECT ... FROM a table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class From<T> extends BaseModelQueriable<T> {
    private final Select select;

    From(Select select, Class<T> table) {
        super(table);
        this.select = select;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    boolean countOnly() {
        return select.countOnly;
    }

    @Override
    void appendQuery(StringBuilder query, List<String> args) {
        query.append(select.countOnly ? "SELECT COUNT(*) FROM " : "SELECT * FROM ")
                .append(FlowManager.getModelAdapter(table).getTableName());
    }
}
