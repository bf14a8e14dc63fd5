// Stand-in for the AMap SDK's MarkerOptions: where a marker added to the map starts (its image
// and anchor matter only to drawing, which the stand-in does not do).
package com.amap.api.maps.model;

public final class MarkerOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /**
     * Ignored here; in AMap this lets the user drag the marker.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
