package com.zenvira.tlib.util;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

/**
 * The app's one Gson, under both names the code reads, and JSON text for logs.
 */
public class JsonUtil {
    public static final Gson gson = new Gson();
    /**
     * Both names refer to the same instance.
     */
    public static final Gson GSON = gson;

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }

    public static String toLogString(Object object) {
        return toJson(object);
    }

    /**
     * Gson reads a JSON number into a map as Double, and some numbers come as strings: both give
     * the int value. A missing key gives null.
     */
    public static Integer getInteger(LinkedTreeMap map, String key) {
        Object value = map.get(key);
        if (value == null) {
            return null;
        }
        // intValue() truncates, so 3.9 gives 3 and "12" gives 12. A non-numeric string throws
        // NumberFormatException.
        return Double.valueOf(value.toString()).intValue();
    }
}
