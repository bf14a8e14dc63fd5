// Stand-in for the AMap SDK's UiSettings: the map's on-screen controls (there are none to show).
package com.amap.api.maps;

public final class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
