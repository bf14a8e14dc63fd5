/*
 * Turns a distance in meters and a duration in seconds into short Chinese display strings, picking
 * the unit and the rounding by range. Both methods are static and share no state.
 */
package com.zenvira.tlib.util.format;

import java.text.DecimalFormat;

public class DistanceTimeFormat {

    /**
     * 路程的格式化
     *
     * @param distance m为单位
     */
    public static String formatDistance(int distance) {
        String res = "";
        // Above 10 km, whole kilometers are shown and the fraction is cut off: 12345 gives 12公里.
        if (distance > 10000) {
            int km = distance / 1000;
            res = km + "公里";
        } else if (distance > 1000) {
            // From just over 1 km up to 10 km, one decimal place is shown: 2345 gives 2.3公里.
            DecimalFormat format = new DecimalFormat("##0.0");
            float km = distance / (float) 1000;
            res = format.format(km) + "公里";
        } else if (distance > 100) {
            // Rounds down to a multiple of 50: 237 becomes 200米.
            distance = distance / 50 * 50;
            res = distance + "米";
        } else {
            distance = distance / 10 * 10;
            // Rounds down to tens, and any value from -9 to 9, zero included, shows as 10米.
            distance = distance == 0 ? 10 : distance;
            res = distance + "米";
        }
        return res;
    }

    /**
     * 耗时的格式化
     *
     * @param second 秒为单位
     */
    public static String formatDuration(int second) {
        String res = "";
        // Exactly 3600 takes the minute branch and shows 60分钟. 3725 gives 1小时2分钟, and leftover
        // seconds are dropped.
        if (second > 3600) {
            int hour = second / 3600;
            int minute = second % 3600 / 60;
            res = hour + "小时" + minute + "分钟";
        } else if (second >= 60) {
            int minute = second / 60;
            res = minute + "分钟";
        } else {
            // Under a minute, including zero or negative input, the raw seconds are shown.
            res = second + "秒";
        }
        return res;
    }
}
