/*
 * Offers logging entry points whose bodies are empty, so init and every log call do nothing.
 */
package com.zenvira.tlib.util;

import java.util.Calendar;

public class LogUtils {

    public static void init() {

    }

    private static Calendar calendar = Calendar.getInstance();

    public static void logPair(Object key, Object value) {
    }

    public static void logAll(Object... values) {
    }

    public static void logError(Object... values) {
    }

}
