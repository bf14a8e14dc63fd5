// Stand-in for the AMap SDK's CameraUpdateFactory: camera moves (new centre, new zoom, or the
// view that fits a LatLngBounds with padding, in Web Mercator). Zoom stays within 3..19.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate((from, width, height) -> new CameraPosition(target, from.zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return newLatLngZoom(null, zoom);
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((from, width, height) -> new CameraPosition(target != null ? target : from.target,
                Math.max(3, Math.min(19, zoom)), from.tilt, from.bearing));
    }

    /**
     * Centres the bounds and takes the highest zoom at which they fit inside the view less the
     * padding on each side (the zoom stays when the view has no room left). Empty bounds leave
     * the camera.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((from, width, height) -> {
            if (bounds.southwest == null) {
                return from;
            }
            double west = Projection.x(bounds.southwest.longitude), east = Projection.x(bounds.northeast.longitude);
            double north = Projection.y(bounds.northeast.latitude), south = Projection.y(bounds.southwest.latitude);
            LatLng centre = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            double scale = Math.min((width - 2 * padding) / (east - west), (height - 2 * padding) / (south - north));
            float zoom = scale > 0 ? (float) (Math.log(scale) / Math.log(2)) : from.zoom;
            return newLatLngZoom(centre, zoom).change.apply(from, width, height);
        });
    }
}
