// Stand-in for DBFlow's IProperty: a column of a table, as the generated tables list them.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
