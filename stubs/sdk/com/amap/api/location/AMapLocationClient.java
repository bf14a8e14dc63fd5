// Stand-in for the AMap location SDK's AMapLocationClient: reports the device's location from
// Android's LocationManager (the newest last-known fix of the enabled providers, then, unless
// locating once, each new fix of the GPS and network providers), or an error when there is no
// fix or no permission. Answers come on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(new AMapLocation(location));
        }
    };
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        AMapLocation result;
        try {
            Location fix = null;
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
            // Coordinates are Android's WGS84 fixes as they come; the AMap client reports GCJ-02
            // ones within mainland China.
            result = fix != null ? new AMapLocation(fix)
                    : new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "no location fix");
            if (!option.onceLocation) {
                for (String provider : locationManager.getProviders(true)) {
                    // The passive provider repeats the others' fixes.
                    if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                        locationManager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
                    }
                }
            }
        } catch (SecurityException e) {
            result = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
        final AMapLocation first = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                report(first);
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
