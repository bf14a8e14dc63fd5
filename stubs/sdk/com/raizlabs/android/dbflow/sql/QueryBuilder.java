// Stand-in for DBFlow's QueryBuilder: quoteIfNeeded puts a column name in backticks.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    public static String quoteIfNeeded(String name) {
        // A null name throws here, while DBFlow returns null.
        if (name.startsWith("`") && name.endsWith("`") && name.length() > 1) {
            return name;
        }
        return "`" + name.replace(".", "`.`") + "`";
    }
}
