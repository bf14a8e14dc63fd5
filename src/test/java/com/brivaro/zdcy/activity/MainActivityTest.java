/*
 * Drives the map screen (MainActivity_) under Robolectric against the test backend, which is
 * started fresh for each test. Every test calls launch, some after logIn. launch loads the oil
 * list, sets a device position, sets up the activity and waits for the nearby stations to reach
 * AppState. Tests then act through clicks and synthetic map taps. Results are read from views,
 * from AppState and from the intents the activity started. Static AppState fields outlive a test,
 * so the hooks reset the ones these tests depend on.
 */
package com.brivaro.zdcy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.brivaro.zdcy.Host;
import com.brivaro.zdcy.R;
import com.meltavan.AppPrefs;
import com.meltavan.AppState;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.sync.SyncHelper;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.GasStation;
import com.meltavan.rest.model.Repair;
import com.meltavan.rest.model.User;
import com.meltavan.ui.PageType;
import com.zenvira.tlib.rest.TextCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home map jobs: stations, map buttons, station card, service tabs, web sections, search, advert. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MainActivityTest {

    private Backend backend;
    /**
     * Set only by launch; every test calls it, otherwise the teardown's controller.pause() would
     * throw a NullPointerException.
     */
    private ActivityController<MainActivity_> controller;
    /**
     * The activity as first launched; controller.recreate does not update it, which is why the
     * recreate test compares against controller.get().
     */
    private MainActivity activity;

    @Before
    public void startBackend() throws Exception {
        backend = Host.startBackend();
        // Static fields survive between tests; clearing them makes the waitFor conditions in
        // launch and in the repair test wait for this run's answers instead of passing at once.
        AppState.nearbyGasStations = null;
        AppState.repairItems = null;
    }

    @After
    public void stopBackend() throws Exception {
        // The activity is torn down while the backend is still up, and the backend is stopped
        // last.
        controller.pause().stop().destroy();
        AppPrefs.getInstance2().release();
        // The repair test switches tabs; this puts the static tab choice back so the next test
        // starts on the same tab.
        AppState.tabIndex = 1;
        backend.stop();
    }

    @Test
    public void launchLoadsNearbyStationsAndAMarkerTapShowsTheStation() throws Exception {
        launch();
        // The seed has three stations near Hangzhou and one in Ningbo, out of reach.
        assertEquals(3, AppState.nearbyGasStations.size());
        GasStation first = AppState.nearbyGasStations.get(0);
        // Taps the marker's projected screen point, not the view, so the map's own marker hit-test
        // picks the station.
        tap(first.latitude, first.longitude);
        assertEquals(first.name, text(R.id.gasStationCard, R.id.name));

        // Back once warns, twice within two seconds leaves.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertFalse(activity.isFinishing());
        // The second press comes straight after the first, well inside the two-second window, so
        // the activity finishes.
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapButtonsZoomAndToggleFollowingTheUser() throws Exception {
        launch();
        AMap map = ((TextureMapView) activity.findViewById(R.id.map)).getMap();
        float zoom = map.getCameraPosition().zoom;
        activity.findViewById(R.id.zoomIn).performClick();
        // Each zoom button moves the camera by one level; 0.01 allows for float rounding.
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 0.01);
        activity.findViewById(R.id.zoomOut).performClick();
        assertEquals(zoom, map.getCameraPosition().zoom, 0.01);

        // The map follows the user from the start: the button centres on the user and stops it.
        activity.findViewById(R.id.locate).performClick();
        // 30.27 is the latitude launch gave the device, so the camera is centred on the user.
        assertEquals(30.27, map.getCameraPosition().target.latitude, 1e-6);
        moveDevice(30.30);
        // Following has stopped, so the camera stays at 30.27 when the device moves to 30.30.
        assertEquals(30.27, map.getCameraPosition().target.latitude, 1e-6);
        activity.findViewById(R.id.locate).performClick();
        moveDevice(30.31);
        // A second press turns following back on, and the next fix at 30.31 moves the camera.
        assertEquals(30.31, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void stationCardShowsPricesAndNavigatesWithTheMapApp() throws Exception {
        launch();
        GasStation first = AppState.nearbyGasStations.get(0);
        tap(first.latitude, first.longitude);
        final ViewGroup prices = (ViewGroup) activity.findViewById(R.id.bottomScrollVg);
        // The price rows are filled after a separate load, so the test waits for the first child.
        waitFor(() -> prices.getChildCount() > 0);
        assertFalse(text(R.id.gasStationCard, R.id.distance).isEmpty());
        activity.findViewById(R.id.comVg).performClick();
        // The card's body opens the web page for this station: refuelDetailUrl followed by the
        // station number.
        assertEquals(ServerUrls.refuelDetailUrl + first.number, started().getStringExtra("url"));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registering this package name with the shadow package manager makes the app find an
        // installed map app, so the navigate button builds an androidamap route with the station
        // as destination.
        shadowOf(activity.getPackageManager()).installPackage(amap);
        activity.findViewById(R.id.gasStationCard).findViewById(R.id.navigateTo).performClick();
        ShadowLooper.idleMainLooper();
        // The newest first: the map app's route, after the map screen came back to the front.
        Uri route = started().getData();
        assertEquals("androidamap", route.getScheme());
        assertEquals(first.name, route.getQueryParameter("dname"));
        assertEquals(MainActivity_.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void repairTabShowsRepairsNearbyAndNavigationNeedsAMapApp() throws Exception {
        launch();
        activity.findViewById(R.id.weixiuVg).performClick();
        // Opening the repair tab starts the load of repair shops; the test waits for it to land in
        // AppState.
        waitFor(() -> AppState.repairItems != null);
        // The seed has a repair shop in Ningbo too, out of reach.
        assertEquals(1, AppState.repairItems.size());
        assertEquals("维修", text(R.id.tabBar, R.id.bottom_btn2));
        Repair repair = AppState.repairItems.get(0);
        tap(repair.latitude, repair.longitude);
        assertEquals(repair.name, text(R.id.repairCard, R.id.name));

        // No map app package is installed in this test, so navigation shows the app's custom toast
        // instead of starting a route.
        activity.findViewById(R.id.repairCard).findViewById(R.id.navigateTo).performClick();
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("请安装第三方地图", ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
    }

    @Test
    public void bottomBarAsksForLoginThenOpensWebSections() throws Exception {
        launch();
        activity.findViewById(R.id.bottom_vg1).performClick();
        // While logged out, bottom_vg1 opens the login page; the page is identified by an int
        // extra, which reads 0 when absent.
        assertEquals(PageType.loginPage.getId(), started().getIntExtra("BUNDLE_KEY_PAGE", 0));

        logIn();
        // tingcheVg is clicked first; only after that does bottom_vg2 open ServerUrls.parkUrl.
        activity.findViewById(R.id.tingcheVg).performClick();
        activity.findViewById(R.id.bottom_vg2).performClick();
        assertEquals(ServerUrls.parkUrl, started().getStringExtra("url"));
    }

    @Test
    public void drawerShowsTheUserAndOpensItsSections() throws Exception {
        // Logging in before launch lets the drawer load the seeded user's balance of 500.00 at
        // start.
        logIn();
        launch();
        waitFor(() -> "500.00".equals(text(R.id.slideVg, R.id.balance)));
        activity.findViewById(R.id.xiaofeijiluVg).performClick();
        assertEquals(ServerUrls.orderUrl, started().getStringExtra("url"));
    }

    @Test
    public void aRecreatedMapScreenListensToTheNetworkOnce() throws Exception {
        launch();
        controller.recreate();
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // After recreate there must be exactly one registered network callback, not one per
        // activity instance.
        assertEquals(1, shadowOf(network).getNetworkCallbacks().size());
        assertEquals(controller.get(), MainActivity.instance);
    }

    @Test
    public void searchOpensTheSearchPage() throws Exception {
        launch();
        activity.findViewById(R.id.search).performClick();
        assertEquals(ServerUrls.searchUrl, started().getStringExtra("url"));
    }

    @Test
    public void advertIconShowsForAUserAndOpensTheAdvert() throws Exception {
        logIn();
        launch();
        final View ad = activity.findViewById(R.id.adIcon);
        // The icon shows only once the logged-in user's advert data has loaded, so the test polls
        // its visibility.
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        ad.performClick();
        // The expected URL starts with the test backend's own address.
        assertEquals(backend.url() + "appweb/discover#/", started().getStringExtra("url"));
    }

    private void launch() throws Exception {
        // The oil list is loaded beforehand, so the stations load once, at the first position, and
        // no second answer refits the map while a test taps it.
        SyncHelper.loadOilList().toBlocking().first();
        // The fix is set before setup so the first position the activity sees is 30.27, 120.12.
        Host.setDeviceLocation(30.27, 120.12);
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        waitFor(() -> AppState.nearbyGasStations != null);
    }

    /** Stores a login the way the login page does. */
    private static void logIn() {
        // Logs in through the app's auth API against the seeded account on the test backend and
        // blocks for the answer.
        User user = ServiceFactory.getAuthApi().login(TextCodec.stringToBytes(
                "{\"mobile\":\"13800138000\",\"password\":\"abc123\"}")).toBlocking().first().getData();
        AppState.saveUser(user);
        AppPrefs.getInstance2().putString("SP_user_token", user.token);
    }

    private void tap(double latitude, double longitude) {
        TextureMapView map = (TextureMapView) activity.findViewById(R.id.map);
        Point at = map.getMap().getProjection().toScreenLocation(new LatLng(latitude, longitude));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point form a single tap.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
        // Runs the work that the tap posted to the main thread, such as the card update.
        ShadowLooper.idleMainLooper();
    }

    private void moveDevice(double latitude) {
        // Advances the main looper's clock by three seconds before the new fix is given.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Host.setDeviceLocation(latitude, 120.12);
        ShadowLooper.idleMainLooper();
        // Confirms the app took the fix, so the camera assertion that follows tests following, not
        // a missed update.
        assertEquals(latitude, AppState.currentLocation.latitude, 1e-6);
    }

    private String text(int parent, int id) {
        return ((TextView) activity.findViewById(parent).findViewById(id)).getText().toString();
    }

    private Intent started() {
        // Each call takes one intent off the shadow's record, so consecutive calls return
        // different intents.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls at most 60 times, 50 ms apart (about three seconds), running the main looper each
        // time so answers posted from io threads get applied; a condition already true skips the
        // sleeps.
        for (int i = 0; i < 60 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // If the condition is still false after the last try, this fails the test.
        assertTrue(condition.call());
    }
}
