// Stand-in for DBFlow's Where: the conditions of a query, joined by AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Unlike DBFlow's Where, this stub has no orderBy, groupBy, limit or offset.
 */
public class Where<T> extends BaseModelQueriable<T> {
    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();

    Where(From<T> from, SQLOperator... conditions) {
        super(from.table);
        this.from = from;
        for (SQLOperator condition : conditions) {
            this.conditions.and(condition);
        }
    }

    @Override
    boolean countOnly() {
        return from.countOnly();
    }

    @Override
    void appendQuery(StringBuilder query, List<String> args) {
        from.appendQuery(query, args);
        query.append(" WHERE ");
        conditions.appendConditionToQuery(query, args);
    }
}
