// Stand-in for DBFlow's SQLite query entry: a() = select(), b() = selectCountOf().
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select a() {
        return new Select(false);
    }

    public static Select b() {
        return new Select(true);
    }
}
