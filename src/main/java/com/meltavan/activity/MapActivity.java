package com.meltavan.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Map screen with the markers of one kind of place. The subclass gives the layout, binds its
 * views in initViews and loads the places near the user in refreshNearby. A tap on a marker
 * reaches onMarkerClick with it, a tap on the map outside the markers with null.
 */
public abstract class MapActivity extends CustomLocationModeActivity implements AMap.OnMarkerClickListener,
        AMap.OnMapClickListener {

    private final ArrayList<Marker> markers = new ArrayList<Marker>();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void refreshNearby();

    @Override
    protected void initContent() {
        initViews();
    }

    @Override
    protected void setupLocation() {
        super.setupLocation();
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
    }

    /**
     * Replaces the markers shown before with these.
     */
    public void showMarkers(ArrayList<MarkerOptions> options) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (MarkerOptions option : options) {
            markers.add(aMap.addMarker(option));
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        onMarkerClick(null);
    }

    /**
     * The subclass shows the place; the map itself does nothing more with the tap.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * The places near the user load as soon as the user's position is known.
     */
    @Override
    protected void onFirstLocation() {
        refreshNearby();
    }
}
