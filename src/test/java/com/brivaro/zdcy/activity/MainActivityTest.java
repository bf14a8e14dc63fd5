package com.brivaro.zdcy.activity;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.brivaro.zdcy.Host;
import com.brivaro.zdcy.R;
import com.meltavan.AppState;
import com.meltavan.rest.model.GasStation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MainActivityTest {

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(18080);
        Host.pointServerUrlsAt(backend.url());
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    @Test
    public void launchLoadsNearbyStationsAndAMarkerTapShowsTheStation() throws Exception {
        Host.setDeviceLocation(30.27, 120.12);
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity activity = controller.get();
        for (int i = 0; i < 50 && AppState.nearbyGasStations == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        // The seed has three stations near Hangzhou and one in Ningbo, out of reach.
        assertNotNull(AppState.nearbyGasStations);
        List<String> names = new ArrayList<String>();
        for (GasStation station : AppState.nearbyGasStations) {
            names.add(station.name);
        }
        assertEquals(3, names.size());

        GasStation first = AppState.nearbyGasStations.get(0);
        TextureMapView map = (TextureMapView) activity.findViewById(R.id.map);
        Point at = map.getMap().getProjection().toScreenLocation(new LatLng(first.latitude, first.longitude));
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
        ShadowLooper.idleMainLooper();

        View card = activity.findViewById(R.id.gasStationCard);
        assertEquals(first.name, ((TextView) card.findViewById(R.id.name)).getText().toString());
        controller.pause().stop().destroy();
    }
}
