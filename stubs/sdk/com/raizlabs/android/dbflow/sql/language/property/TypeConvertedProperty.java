// Stand-in for DBFlow's TypeConvertedProperty: a column whose model type is stored through a
// TypeConverter, which the getter supplies.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class TypeConvertedProperty<DataClass, ModelClass> extends Property<ModelClass> {

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    /**
     * convertToDB and the getter are ignored here; DBFlow's keeps both.
     */
    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB,
                                 TypeConverterGetter getter) {
        super(table, columnName);
    }
}
