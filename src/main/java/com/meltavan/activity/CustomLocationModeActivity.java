/*
 * Abstract map screen built on AMap that tracks the device location with its own marker. Because
 * the activity is the map's LocationSource, the map calls activate, which creates a location
 * client; the client then delivers fixes to onLocationChanged. Each successful fix is stored in
 * AppState.currentLocation and passed to onLocationUpdated. The first fix places the marker, and
 * later fixes either pan the camera with it or only move it. The orientation sensor rotates the
 * marker, and the lifecycle callbacks are forwarded to the map view and start or stop both the
 * location client and the sensor.
 */
package com.meltavan.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.zenvira.tlib.util.LogUtils;
import com.meltavan.AppState;
import com.brivaro.zdcy.R;

/**
 * Subclass layouts must contain a map view with id map. Subclasses supply onLocationUpdated,
 * called on every successful fix, and onFirstLocation, called when the marker is first placed.
 */
public abstract class CustomLocationModeActivity extends CommActivity implements SensorEventListener,
        AMapLocationListener, LocationSource {

    protected TextureMapView mapView;
    protected AMap aMap;

    protected AMapLocationClient locationClient;
    private SensorManager sensorManager;
    protected AMapLocationClientOption locationOption;
    protected Marker locationMarker;
    protected OnLocationChangedListener locationChangedListener;
    /**
     * Alpha 0 in argb makes the accuracy circle's border fully transparent, and the fill below
     * likewise, so only the icon shows.
     */
    private static final int strokeColor = Color.argb(0, 3, 145, 255);// 精度圈边框颜色
    private static final int radiusFillColor = Color.argb(0, 0, 0, 180);// 精度圈内部填充颜色

    // 默认保持定位跟踪模式
    protected boolean followingMode = true;
    /**
     * Cached on first use by startMoveLocationAndMap.
     */
    protected Projection projection;

    /**
     * Camera-animation callback that snaps the marker to the target on both finish and cancel, so
     * the marker ends on the newest fix even when a later animation interrupts this one. With no
     * target set yet, both methods do nothing.
     */
    class MarkerMoveCallback implements AMap.CancelableCallback {

        LatLng targetPosition;

        public void setTargetPosition(LatLng latLng) {
            targetPosition = latLng;
        }

        @Override
        public void onFinish() {
            if (locationMarker != null && targetPosition != null) {
                locationMarker.setPosition(targetPosition);
            }
        }

        @Override
        public void onCancel() {
            if (locationMarker != null && targetPosition != null) {
                locationMarker.setPosition(targetPosition);
            }
        }
    }

    /**
     * One shared instance; each startMoveLocationAndMap overwrites its target before starting a
     * new animation.
     */
    private MarkerMoveCallback moveCallback = new MarkerMoveCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map view can be found here because the base onCreate has already set the content
        // view.
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initAMap();
    }

    private void initAMap() {
        // The guard keeps the map and location setup from running more than once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupLocation();
        }
    }

    protected void setupLocation() {
        // Registering this activity as the location source and enabling my-location makes the map
        // call activate, which creates the location client.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);

        setupLocationStyle();

    }

    private void setupLocationStyle() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_location_icon));// 设置小蓝点的图标
        myLocationStyle.strokeColor(strokeColor);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(radiusFillColor);// 设置圆形的填充颜色
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The client exists only between activate and deactivate, so before the first activate
        // nothing is restarted here.
        if (locationClient != null) {
            locationClient.startLocation();
        }

        registerSensor();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        followingMode = false;

        if (locationClient != null) {
            // 在离开地图界面时停止定位，释放内存
            locationClient.stopLocation();
        }
        unregisterSensor();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // deactivate stops and destroys the client, sets it to null, and clears the listener so
        // that late fixes are ignored.
        deactivate();
        mapView.onDestroy();
        if (locationClient != null) {
            // 退出界面后释放内存
            locationClient.onDestroy();
        }

        unregisterSensor();
    }

    protected void addLocationMarker() {
        // Places the marker at AppState.currentLocation, which the caller sets just before. Anchor
        // 0.5,0.5 centres the icon on the point, so sensor rotation turns it about the location.
        locationMarker = aMap.addMarker(new MarkerOptions()
                .position(AppState.currentLocation)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_icon)).anchor(0.5f, 0.5f));
        locationMarker.setClickable(false);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are dropped while no map listener is attached. Error code 0 means success; any
        // other code is logged and leaves the stored location unchanged.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {

                AppState.currentLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                onLocationUpdated(AppState.currentLocation);

                if (locationMarker == null) {
                    // 初始定位marker
                    addLocationMarker();
                    // The first fix pans the camera over 100 ms. onFirstLocation is called right
                    // away, without waiting for the animation.
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(AppState.currentLocation),
                            100, // ms
                            moveCallback);

                    onFirstLocation();
                } else {
                    // Following mode, which onPause clears, recentres the camera on each fix;
                    // otherwise only the marker moves.
                    if (followingMode) {
                        startMoveLocationAndMap(AppState.currentLocation);
                    } else {
                        moveMarker(AppState.currentLocation);
                    }
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtils.logError(CustomLocationModeActivity.class, "AmapErr", errText);
            }
        }
    }

    /**
     * Skips the update when the marker is already at the target.
     */
    private void moveMarker(LatLng targetPos) {
        if (locationMarker != null) {
            LatLng startPos = locationMarker.getPosition();
            if (startPos == null
                    || !startPos.equals(targetPos)) {
                locationMarker.setPosition(targetPos);
            }
        }
    }

    /**
     * Pins the marker to its current screen pixel so it stays still while the camera pans. The
     * shared callback then moves it to the target's map position when the 100 ms animation ends or
     * is cancelled.
     */
    public void startMoveLocationAndMap(LatLng targetPos) {
        if (projection == null) {
            projection = aMap.getProjection();
        }

        if (locationMarker != null
                && projection != null) {
            LatLng markerLocation = locationMarker.getPosition();
            Point screenPosition = aMap.getProjection().toScreenLocation(markerLocation);
            locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        }

        moveCallback.setTargetPosition(targetPos);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(targetPos),
                100, // ms
                moveCallback);
    }

    /**
     * Recentres the camera on the marker's position through the same pinned-marker animation.
     */
    public void locationMarkerToCenter() {
        if (locationMarker != null) {
            startMoveLocationAndMap(locationMarker.getPosition());
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // A client is built only when none exists, so a repeated activate just replaces the
        // listener. Once built, it reports high-accuracy fixes about every 2000 ms, with caching
        // on.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationOption.setInterval(2000);// 设置定位间隔，单位毫秒
            locationOption.setSensorEnable(true);// 打开传感器
            // 设置是否开启缓存
            locationOption.setLocationCacheEnable(true);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    protected abstract void onLocationUpdated(LatLng latLng);

    protected abstract void onFirstLocation();

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void registerSensor() {

        // The manager is fetched on every resume, and the listener is registered for orientation
        // updates at UI rate.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Registered in onResume and unregistered in onPause, so rotation stops while paused.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // values[0] is the compass azimuth in degrees. The map bearing is added, and 360 is
            // subtracted once on overflow: azimuth 350 plus bearing 30 gives 380, then 20, and the
            // marker is rotated by -20.
            float angle = event.values[0];
            // aMap is set in onCreate, which runs before onResume registers this listener.
            CameraPosition currentPosition = aMap.getCameraPosition();
            float mapBearing = currentPosition.bearing;
            if (locationMarker != null) {
                float markerSensorAngle = angle + mapBearing;
                if (markerSensorAngle > 360) {
                    markerSensorAngle = markerSensorAngle - 360;
                }
                locationMarker.setRotateAngle(-markerSensorAngle);
            }
        }
    }
}
