/*
 * Drives the home screen's refuel flow under Robolectric against a backend started per test. setUp
 * logs a seeded user in, places the device at a station and builds MainActivity_. Each test then
 * moves the shared AppState.step through 10, 30, 40, 50, 60, 70 and on, by clicking panels inside
 * refuelSteps and by making the backend advance, pump or confirm payment. AppState and PayManager
 * are static and outlive a test, so tearDown resets what the next test's waits depend on. await is
 * the common polling helper, and step, clickItem, text, toast and press locate and work the views.
 */
package com.meltavan.ui.panel;

import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.TextView;

import com.brivaro.zdcy.Host;
import com.brivaro.zdcy.R;
import com.brivaro.zdcy.activity.MainActivity;
import com.brivaro.zdcy.activity.MainActivity_;
import com.meltavan.AppContext2;
import com.meltavan.AppPrefs;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.meltavan.AppState;
import com.meltavan.helper.PayManager;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.User;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.widget.refresh.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The refuelling steps of the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RefuelTest {

    private Backend backend;
    /**
     * Kept so tearDown can run the pause, stop and destroy lifecycle on the same activity.
     */
    private ActivityController<MainActivity_> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        // Standing at the pumps of 文三路加油站 (ST0001), logged in the way the login screen stores it.
        Host.setDeviceLocation(30.2779, 120.1267);
        User user = ServiceFactory.getAuthApi()
                .login(TextCodec.stringToBytes("{\"mobile\":\"13800138000\",\"password\":\"abc123\"}"))
                .toBlocking().first().getData();
        AppState.saveUser(user);
        AppPrefs.getInstance2().putString("SP_user_token", user.token);
        // setup() takes the activity through create, start and resume, so it is ready for clicks
        // when the test begins.
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        ((AppContext2) RuntimeEnvironment.getApplication()).clearWhenLogout();
        // These statics persist between tests in the same JVM; resetting them makes the next test
        // start idle and wait for a fresh station load.
        AppState.step = 0;
        AppState.nearbyGasStations = null;
        backend.stop();
    }

    /**
     * Polls up to 400 times, sleeping 50 ms each round (about 20 s). The sleep lets background
     * threads progress, and idling the main looper runs their posted callbacks. The final assert
     * puts the current step in the failure message.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("step " + AppState.step, condition.getAsBoolean());
    }

    /**
     * Panels are children of refuelSteps by index; these tests use 1 for selection, 3 for price, 4
     * for cancel, 5 for the pump readout, 6 for payment, 7 for paid, 8 for the order and 9 for the
     * invoice.
     */
    private View step(int index) {
        return ((ViewGroup) activity.findViewById(R.id.refuelSteps)).getChildAt(index);
    }

    private static void clickItem(View list, int position) {
        RecyclerView rv = ((RefreshRecyclerView) list).getRecyclerView();
        // The list is measured and laid out at 1000 by 1000 px so RecyclerView creates child views
        // to click; an item placed outside that area gets no view and is not clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Children are matched by adapter position, not by child index, because the two can
            // differ once views are recycled.
            if (rv.getChildAdapterPosition(rv.getChildAt(i)) == position) {
                rv.getChildAt(i).performClick();
            }
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Near the station, "fuel", then oil, machine and gun; OK checks in (biz state 1, step 30). */
    private void checkIn() throws Exception {
        // The next GPS fix after the stations are loaded finds one within 500 m (step 10).
        await(() -> AppState.nearbyGasStations != null);
        // checkIn waited for the station list first, so this repeated fix is the one that can find
        // the nearby station.
        Host.setDeviceLocation(30.2779, 120.1267);
        await(() -> AppState.step == 10);
        activity.findViewById(R.id.stationBar).findViewById(R.id.fuel).performClick();
        View select = step(1);
        // Oil types load asynchronously; three rows must be present before row 0 is clicked.
        await(() -> ((RefreshRecyclerView) select.findViewById(R.id.oilTypeRv)).getRecyclerView().getAdapter().getItemCount() == 3);
        clickItem(select.findViewById(R.id.oilTypeRv), 0);
        await(() -> select.findViewById(R.id.machineRv).getVisibility() == View.VISIBLE);
        clickItem(select.findViewById(R.id.machineRv), 1);
        // With no gun picked yet, OK stays disabled.
        assertFalse(select.findViewById(R.id.okBtn).isEnabled());
        clickItem(select.findViewById(R.id.gunRv), 0);
        select.findViewById(R.id.okBtn).performClick();
        await(() -> AppState.step == 30);
    }

    @Test
    public void checkInOrderWatchThePumpPayFromTheWalletAndSeeThePresentedCoupon() throws Exception {
        checkIn();
        // Machine row 1, gun row 0 resolves to gun number "4" in the seeded data.
        assertEquals("4", AppState.selectedBiz.oilingGunNumber);

        // 200 yuan, OK places the order; the app waits for the attendant (step 40).
        View price = step(3);
        price.findViewById(R.id.price2).performClick();
        price.findViewById(R.id.okBtn).performClick();
        await(() -> AppState.step == 40);
        int bizId = AppState.loadUser().bizId;
        assertEquals("等待中...", text(step(5), R.id.stateTv));
        // An order without an original price has no fixed amount, like a full tank.
        AppState.currentOrder.origPrice = null;
        EventBus.getDefault().post(20041);
        assertEquals("加满", text(step(5), R.id.jine));

        // The attendant releases the pump and the readout follows it over STOMP.
        backend.advance(bizId);
        await(() -> AppState.step == 50);
        // Ten units pumped show as "10.00" on the readout, and the payment panel then asks ￥73.50.
        backend.pump(bizId, 10);
        await(() -> text(step(5), R.id.animVolume).equals("10.00"));
        backend.advance(bizId);
        await(() -> AppState.step == 60 && step(6).getVisibility() == View.VISIBLE);
        assertEquals("￥73.50", text(step(6), R.id.jine));

        // Wallet balance with the payment password typed on the pad; the server confirms over STOMP.
        payFromWallet("111111");
        // A wrong password only brings a toast; the step stays at 60.
        await(() -> "支付密码错误".equals(toast()));
        assertEquals(60, AppState.step);
        payFromWallet("123456");
        await(() -> AppState.step == 70);
        assertEquals("（余额支付）", text(step(7), R.id.payMethodName));

        // The station's present arrives as a coupon card; OK finishes (step 80).
        await(() -> step(7).findViewById(R.id.youhuiVg).getVisibility() == View.VISIBLE);
        assertEquals("加油返利红包", text(step(7), com.zenvira.tlib.R.id.name));
        // OK moves the step synchronously, so 80 is asserted without waiting.
        step(7).findViewById(R.id.okBtn).performClick();
        assertEquals(80, AppState.step);
        assertEquals(View.VISIBLE, step(8).getVisibility());
    }

    @Test
    public void theFirstCheckInRemembersTheChosenOil() throws Exception {
        // No oil type chosen on the top menu yet: checking in with 92# selects it there.
        await(() -> AppState.nearbyGasStations != null);
        AppState.selectedTopMenuItem = null;
        checkIn();
        // Choosing the first oil row stores id 1 as the top-menu selection.
        assertEquals(1, AppState.selectedTopMenuItem.id.intValue());
    }

    @Test
    public void aTooSmallOrUnreadableAmountIsRefusedAndCancelEndsTheCheckIn() throws Exception {
        checkIn();
        View price = step(3);
        price.findViewById(R.id.priceCustom).performClick();
        // A lone decimal point is no amount.
        ((EditText) price.findViewById(R.id.priceEdit)).setText(".");
        price.findViewById(R.id.okBtn).performClick();
        // Idling lets the toast posted by the click appear before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请设置金额", toast());
        ((EditText) price.findViewById(R.id.priceEdit)).setText("3");
        price.findViewById(R.id.okBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("加油金额太小", toast());
        assertEquals(30, AppState.step);

        // Cancel: the biz is deleted on the server and the app returns to idle.
        step(4).performClick();
        await(() -> AppState.step == 0);
        assertNull(AppState.loadUser().bizId);
    }

    @Test
    public void paidThroughUnionPayTheOrderGetsAnInvoiceAndARating() throws Exception {
        checkIn();
        step(3).findViewById(R.id.price1).performClick();
        step(3).findViewById(R.id.okBtn).performClick();
        await(() -> AppState.step == 40);
        int bizId = AppState.loadUser().bizId;
        backend.advance(bizId);
        await(() -> AppState.step == 50);
        backend.advance(bizId);
        await(() -> AppState.step == 60 && step(6).getVisibility() == View.VISIBLE);

        // UnionPay's plugin is not on this host, so the order stays unpaid until the payment
        // company confirms it to the server (markPaid); the server then tells the app over STOMP.
        step(6).findViewById(R.id.yinlianVg).performClick();
        // PayManager keeps the order number statically once the payment order is created.
        await(() -> PayManager.fuelOrderNumber != null);
        // The short sleep and idle give any stray callback time to change the step before the test
        // checks that it is still 60.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(60, AppState.step);
        // markPaid returns true when the server knows this order number, then notifies the app.
        assertTrue(backend.markPaid(PayManager.fuelOrderNumber));
        await(() -> AppState.step == 70);
        step(7).findViewById(R.id.okBtn).performClick();

        // The station invoices by email to the default address; then rate the order.
        View order = step(8);
        await(() -> order.findViewById(R.id.jskpBtn).getVisibility() == View.VISIBLE);
        order.findViewById(R.id.jskpBtn).performClick();
        assertEquals(View.VISIBLE, step(9).getVisibility());
        step(9).findViewById(R.id.emailBtn).performClick();
        await(() -> "索取发票成功!".equals(toast()));
        step(9).findViewById(R.id.emailOk).performClick();
        assertEquals(100, AppState.step);
        order.findViewById(R.id.evaluateBtn).performClick();
        // Earlier clicks left started intents queued, so the loop discards them until it finds the
        // one whose url contains "comment"; String.valueOf turns a missing extra into "null" so
        // such intents are skipped.
        Intent web = shadowOf(activity).getNextStartedActivity();
        while (web != null && !String.valueOf(web.getStringExtra("url")).contains("comment")) {
            web = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(web.getStringExtra("url").endsWith("&number=ST0001&close=true"));

        // The attendant closes the biz: the app goes back to idle.
        backend.advance(bizId);
        await(() -> AppState.step == 0 && AppState.currentOrder == null);
    }

    @Test
    public void aStationInvitationChecksInAtTheOfferedGun() throws Exception {
        await(() -> AppState.nearbyGasStations != null);
        // setPackage restricts the broadcast to the app's own receiver; the content holds the
        // station, oil, machine and gun ids of the invitation.
        Intent push = new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(activity.getPackageName());
        push.putExtra("content", "{\"activityId\":1004,\"ext\":{\"body\":\"请到 2 号油机加油\","
                + "\"stationNumber\":\"ST0001\",\"stationId\":1,\"oilId\":11,\"oilingMachId\":102,\"oilingGunId\":1004}}");
        activity.sendBroadcast(push);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Accepting the invitation dialog checks in at the offered gun without the selection
        // panel.
        ShadowDialog.getLatestDialog().findViewById(com.zenvira.tlib.R.id.ok).performClick();
        await(() -> AppState.step == 30);
        assertEquals("4", AppState.selectedBiz.oilingGunNumber);
        // The seeded user has open goods orders: the refuel steps show, not the goods panel.
        assertTrue(AppState.loadUser().hasGoods());
        await(() -> step(3).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, step(3).getVisibility());
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.goodsOrders).getParent()).getVisibility());
    }

    /**
     * Reads the text view inside the custom toast layout; returns null while no toast has been
     * shown.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.zenvira.tlib.R.id.toast_text)).getText().toString();
    }

    private void payFromWallet(String password) {
        step(6).findViewById(R.id.walletVg).performClick();
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // split("") yields one string per character, so "123456" presses 1, 2, 3, 4, 5 and 6 in
        // order.
        for (String digit : password.split("")) {
            press(pad, digit);
        }
    }

    /**
     * Walks the tree depth-first and clicks every Button whose label matches; two buttons with the
     * same label would both be clicked.
     */
    private static void press(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                press(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }
}
