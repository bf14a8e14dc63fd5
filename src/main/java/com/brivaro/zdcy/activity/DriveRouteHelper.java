package com.brivaro.zdcy.activity;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zenvira.tlib.util.format.DistanceTimeFormat;
import com.meltavan.rest.model.ComDot;

/**
 * Works out the driving distance and time from a start point to a dot and hands the dot back
 * with distance, duration, mi and second filled in. The distance is the straight line between
 * the two points; the time assumes an average city driving speed.
 */
public class DriveRouteHelper {

    /**
     * Average city driving speed, in metres per second (30 km/h).
     */
    private static final float AVERAGE_SPEED = 30 * 1000 / 3600f;

    public interface RouteCallback {
        void onRouteSearched(ComDot result);
    }

    public DriveRouteHelper(Context context, ComDot dot, LatLng from, RouteCallback callback) {
        // Without a start point there is no route to report.
        if (from == null || dot == null || dot.latitude == null || dot.longitude == null) {
            return;
        }
        float mi = AMapUtils.calculateLineDistance(from, new LatLng(dot.latitude, dot.longitude));
        dot.mi = mi;
        dot.second = (int) (mi / AVERAGE_SPEED);
        dot.distance = DistanceTimeFormat.formatDistance((int) mi);
        dot.duration = DistanceTimeFormat.formatDuration(dot.second);
        callback.onRouteSearched(dot);
    }
}
