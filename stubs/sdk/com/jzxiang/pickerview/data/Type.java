package com.jzxiang.pickerview.data;

/**
 * Stand-in for the jzxiang pickerview's Type: which of year, month, day, hour and minute the
 * picker offers.
 */
public enum Type {
    /**
     * The library's Type also has MONTH_DAY_HOUR_MIN and YEAR.
     */
    ALL, YEAR_MONTH_DAY, YEAR_MONTH, HOURS_MINS
}
