/*
 * Converts a GCJ-02 point to BD-09 by switching to polar form, nudging the radius and angle,
 * shifting back with fixed offsets, and rounding both axes to six decimals.
 */
package com.lanrevel.openmap;

import java.math.BigDecimal;

/**
 * 坐标系转换类
 */
public class CoordinateConverter {
    /**
     * Rounds d half up to six decimal places, so 1.23456789 becomes 1.234568; BigDecimal(double)
     * starts from the exact binary value of d.
     */
    static double roundDecimals(int den, double d) {
        return new BigDecimal(d).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 高德gcj02坐标系转百度bd09
     */
    private static double xPi = Math.PI * 3000.0 / 180.0;

    /**
     * Takes a point in GCJ-02 and returns BD-09 coordinates, each rounded to 6 decimals.
     */
    public static GeoPoint gcj02ToBd09(GeoPoint point) {
        double x = point.getLongitude(), y = point.getLatitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double lng = z * Math.cos(theta) + 0.0065;
        double lat = z * Math.sin(theta) + 0.006;
        return new GeoPoint(roundDecimals(6, lng), roundDecimals(6, lat));
    }
}
