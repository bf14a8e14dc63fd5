// Stand-in for DBFlow's Select: from(table) names the table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    final boolean countOnly;

    Select(boolean countOnly) {
        this.countOnly = countOnly;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }
}
