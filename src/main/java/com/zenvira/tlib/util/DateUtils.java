/*
 * Parses text by trying a fixed list of patterns in order, formats a date with a given pattern,
 * and does day arithmetic with Calendar. Each call builds its own SimpleDateFormat with
 * Locale.CHINA, and all of them use the default time zone. parseDate returns the first strict
 * match.
 */
package com.zenvira.tlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Describe:日期解析、格式化与计算
 */
public class DateUtils {

    /**
     * Tried in this order, so "2019-05-01 08:30:00" keeps its seconds and "2019-05-01" is read as
     * midnight.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "HH:mm"};

    /**
     * @return 解析出的日期，没有一种格式匹配时为null
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            // SimpleDateFormat.parse(String) may stop before the end of the text. That is why
            // longer patterns must come first: "yyyy-MM-dd" would accept "2019-05-01 08:30:00" and
            // drop the time.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            format.setLenient(false);
            try {
                // A bare "08:30" fails every date pattern, matches "HH:mm" and falls on 1 January
                // 1970. "2019-05" gives the first of the month at midnight.
                return format.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Moves the given calendar itself and returns it.
     */
    public static Calendar addDays(Calendar calendar, int days) {
        // Calendar.add carries across month ends, so adding 1 day to 31 January gives 1 February.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    /**
     * @return 当天的 00:00:00.000
     */
    public static Date truncateToDay(Date date) {
        // Uses the default time zone, so the result is local midnight of that day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
