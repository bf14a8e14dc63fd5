/*
 * Turns a nullable Integer code into a display label through one static lookup.
 */
package com.meltavan.db;

public class LabelMapper {
    public static String label(Integer value) {
        // Null is checked first because switching on a null Integer unboxes it and throws
        // NullPointerException.
        if(value == null) return "";
        switch (value) {
            case 0:
                return "";
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
        }
        return "";
    }
}
