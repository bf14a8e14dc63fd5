/*
 * Shows a map centred on a position from the fragment arguments or on the device's own location,
 * and returns a device fix to the calling activity. initWidgets reads the arguments and sets up
 * the map, which then calls activate. activate either moves to the passed position or starts a
 * high-accuracy location client. The first valid fix moves the camera, is kept in lastLocation and
 * stops the client. returnLocation then sends that fix back as the activity result.
 */
package com.meltavan.ui.comm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base.BaseRxEventFragment;
import com.zenvira.tlib.util.LogUtils;
import com.brivaro.zdcy.R;

public class MapFragment extends BaseRxEventFragment implements AMapLocationListener,
        LocationSource {
    private TextureMapView mapView;

    protected AMap aMap;

    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private AMapLocation lastLocation;
    /**
     * A latitude of exactly 0, which is also the default when no arguments are given, means no
     * position was passed in.
     */
    private double latitude, longitude;
    private String address;

    @Override
    protected void initWidgets() {
        if (getArguments() != null) {
            latitude = getArguments().getDouble("latitude");
            longitude = getArguments().getDouble("longitude");
            address = getArguments().getString("address");
        }
        mapView = (TextureMapView) contentView.findViewById(R.id.map);
        mapView.onCreate(null);
        // The guard keeps the location style and source from being set up twice if initWidgets
        // runs again while aMap is still held.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupLocationStyle();
        }
    }

    /**
     * Only a fix delivered by the location client is returned. A position passed through the
     * arguments is shown but never stored in lastLocation, so in that case the toast appears. On
     * success, latitude, longitude, address and POI name go back and the activity finishes.
     */
    public void returnLocation() {
        if (lastLocation == null) {
            AppContext.getInstance().toast("无法获取当前位置");
            return;
        }
        LogUtils.logError(MapFragment.class, "location", lastLocation);
        Intent i = new Intent();
        i.putExtra("latitude", lastLocation.getLatitude());
        i.putExtra("longitude", lastLocation.getLongitude());
        i.putExtra("address", lastLocation.getAddress());
        i.putExtra("aoiName", lastLocation.getPoiName());
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
    }

    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.z_location));
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this fragment as the location source and enabling my-location makes the map
        // call activate and deactivate on it.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationListener != null && aMapLocation != null) {
            // Only an error code of 0 counts as a valid fix. Anything else shows a toast and
            // leaves the client running.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                moveCameraTo(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getAddress());
                lastLocation = aMapLocation;
                // One good fix is enough, so updates stop after the first.
                locationClient.stopLocation();
            } else {
                AppContext.getInstance().toast("无法获取当前位置");
            }
        }
    }

    /**
     * Requires locationListener to be set, which holds only between activate and deactivate. A
     * synthetic AMapLocation pushed through it places the my-location marker at the given point.
     * The camera then centres there and zooms to level 16 as two separate moves.
     */
    protected void moveCameraTo(double lat, double lng, String address) {
        AMapLocation location = new AMapLocation(address);
        location.setLatitude(lat);
        location.setLongitude(lng);
        locationListener.onLocationChanged(location);
        LatLng target = new LatLng(lat, lng);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(target));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // A client that already exists means activate came again without a deactivate in between,
        // so nothing is rebuilt and no new fix is requested.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getHostActivity());
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption
                    .AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            // A position passed in by the caller is shown instead of locating the device
            if (latitude != 0) {
                moveCameraTo(latitude, longitude, address);
            } else {
                locationClient.startLocation();
            }
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }
}
