// Stand-in for the AMap SDK's LocationSource: what feeds the map's my-location layer. The map
// calls activate when that layer is turned on (and again on resume), deactivate when it is
// turned off.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
