// Stand-in for DBFlow's DatabaseStatement: a compiled SQLite statement. a(..) binds a number or
// NULL, b(..) a string or NULL, as the generated tables call them.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class DatabaseStatement {
    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void a(int index, Number number) {
        if (number == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, number.longValue());
        }
    }

    public void b(int index, String s) {
        if (s == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, s);
        }
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void close() {
        statement.close();
    }
}
