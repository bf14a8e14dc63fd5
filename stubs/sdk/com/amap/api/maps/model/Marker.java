// Stand-in for the AMap SDK's Marker: a point added to the map. A marker pinned to screen pixels
// (setPositionByPixels) stays there as the camera moves, until setPosition puts it back on a
// coordinate.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;

import java.util.List;

public final class Marker {

    private final AMap map;
    private final List<Marker> shown;
    private LatLng position;
    private Point pixels;
    private boolean clickable = true;

    /**
     * Made by AMap.addMarker, which passes its list of markers shown.
     */
    public Marker(AMap map, List<Marker> shown, MarkerOptions options) {
        this.map = map;
        this.shown = shown;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return pixels != null ? map.getProjection().fromScreenLocation(pixels) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixels = null;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    /**
     * Nothing is drawn, so the rotation is not kept.
     */
    public void setRotateAngle(float rotateAngle) {
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void remove() {
        shown.remove(this);
    }
}
