package com.brivaro.zdcy.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivaro.zdcy.Host;
import com.brivaro.zdcy.R;
import com.meltavan.AppState;
import com.meltavan.activity.WebActivity_;
import com.meltavan.rest.model.GoodsOrder;
import com.meltavan.rest.model.User;
import com.meltavan.ui.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shopping at the station: the user's goods orders show on the map screen to pay, confirm and cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class GoodsOrdersTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Host.startBackend();
    }

    @After
    public void stop() throws Exception {
        // App state is static and outlives the test. It is reset here so the next test starts at
        // step 0 with no stations loaded.
        Screens.closeAll();
        AppState.step = 0;
        AppState.needsRefresh = false;
        AppState.nearbyGasStations = null;
        backend.stop();
    }

    @Test
    public void shoppingShowsTheGoodsOrdersToPayConfirmAndCancel() throws Exception {
        // The seeded user has an unpaid order and one paid from the wallet that is being delivered.
        // Standing at 文三路加油站: the next GPS fix after the stations load puts the station bar up.
        Screens.login();
        Host.setDeviceLocation(30.2779, 120.1267);
        final MainActivity activity = Screens.start(MainActivity_.class, null);
        Screens.waitFor(() -> AppState.nearbyGasStations != null);
        // The same fix again: the first arrived before the stations were known, so only this one
        // can select the station.
        Host.setDeviceLocation(30.2779, 120.1267);
        Screens.waitFor(() -> AppState.step == 10);
        assertEquals(10, AppState.step);
        activity.topMenuLayout.findViewById(R.id.shopping).performClick();
        ShadowLooper.idleMainLooper();

        final ViewGroup orders = activity.goodsOrdersLayout;
        assertEquals(View.VISIBLE, ((View) orders.getParent()).getVisibility());
        // The two orders sit at children 1 and 2, in their stored order.
        assertEquals(3, orders.getChildCount());
        List<GoodsOrder> stored = AppState.loadUser().goodsOrders;
        assertEquals("（订单号：" + stored.get(0).number + "）", text(orders.getChildAt(1), R.id.number));
        assertEquals("送货中", text(orders.getChildAt(2), R.id.appOrderState));
        // The unpaid order offers pay and cancel, the paid one confirm receipt.
        assertEquals(View.VISIBLE, orders.getChildAt(1).findViewById(R.id.gotoPayVg).getVisibility());
        assertEquals(View.GONE, orders.getChildAt(1).findViewById(R.id.qrshVg).getVisibility());
        assertEquals(View.GONE, orders.getChildAt(2).findViewById(R.id.gotoPayVg).getVisibility());
        assertEquals(View.VISIBLE, orders.getChildAt(2).findViewById(R.id.qrsh).getVisibility());

        // Pay opens the goods payment page for that order.
        orders.getChildAt(1).findViewById(R.id.gotoPay).performClick();
        assertTrue(lastWebUrl(activity).endsWith("&number=" + stored.get(0).number));

        // Confirming receipt still works while the saved user also holds an order without its goods id.
        User user = AppState.loadUser();
        user.goodsOrders.get(0).orderGoods.orderId = null;
        AppState.saveUser(user);
        orders.getChildAt(2).findViewById(R.id.qrsh).performClick();
        Screens.waitFor(() -> "收货完成".equals(text(orders.getChildAt(2), R.id.appOrderState)));
        assertEquals(View.VISIBLE, orders.getChildAt(2).findViewById(R.id.close).getVisibility());

        // Cancelling the unpaid order reloads the user, who has no current goods order left.
        orders.getChildAt(1).findViewById(R.id.cancle2).performClick();
        Screens.waitFor(() -> ((View) orders.getParent()).getVisibility() == View.GONE);
        assertEquals(View.GONE, ((View) orders.getParent()).getVisibility());
        assertFalse(AppState.loadUser().hasGoods());

        // Without goods orders, shopping opens the station's shop page.
        Host.setDeviceLocation(30.2779, 120.1267);
        Screens.waitFor(() -> AppState.step == 10);
        activity.topMenuLayout.findViewById(R.id.shopping).performClick();
        assertTrue(lastWebUrl(activity).endsWith("?id=1&number=ST0001"));
    }

    private static String lastWebUrl(MainActivity activity) {
        String url = null;
        // Drains every started activity and keeps the URL of the last WebActivity_, so earlier
        // starts don't carry over into later checks.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(WebActivity_.class.getName())) url = next.getStringExtra("url");
        }
        return url;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
