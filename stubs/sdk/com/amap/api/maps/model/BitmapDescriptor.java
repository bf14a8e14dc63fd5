// Stand-in for the AMap SDK's BitmapDescriptor: the image of a marker, kept as its resource id
// (nothing is drawn).
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
