package com.brivaro.zdcy;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;

import com.meltavan.AppContext2;
import com.meltavan.endpoints.ServerUrls;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run, which the app leaves to its device and its settings: the socket and
 * page hosts in ServerUrls point at the backend stand-in, the device gets a GPS position and
 * mounted external storage.
 */
public final class Host {

    private Host() {
    }

    /**
     * The app's Application as the host starts it (robolectric.properties names it): the device's
     * external storage is mounted first, as on a phone.
     */
    public static class Device extends AppContext2 {
        @Override
        public void onCreate() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            super.onCreate();
        }
    }

    /**
     * Starts the backend stand-in on the port of the url_api setting and points the server URLs
     * at it.
     */
    public static Backend startBackend() throws Exception {
        String api = RuntimeEnvironment.getApplication().getString(R.string.url_api);
        Backend backend = Backend.start(Uri.parse(api).getPort());
        pointServerUrlsAt(backend.url());
        return backend;
    }

    /**
     * base is the backend's address, e.g. "http://127.0.0.1:18080/" (the url_api setting).
     */
    public static void pointServerUrlsAt(String base) throws IllegalAccessException {
        String http = base.replaceAll("/+$", "");
        String ws = http.replaceFirst("^http", "ws");
        for (Field field : ServerUrls.class.getFields()) {
            // getFields lists only public fields, inherited ones included. Only static String
            // fields are changed.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                String url = (String) field.get(null);
                field.set(null, url.replaceFirst("^https://[^/]+", http).replaceFirst("^wss://[^/]+", ws));
            }
        }
    }

    public static void setDeviceLocation(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the fix goes in, so the app's location permission checks
        // pass when it reads it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CHANGE_NETWORK_STATE);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Both clocks are set to now, so the fix carries the current time.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }
}
