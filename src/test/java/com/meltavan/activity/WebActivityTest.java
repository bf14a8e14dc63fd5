/*
 * Drives WebActivity_ as Navigator opens it, against the backend that Host.startBackend returns.
 * It checks what the embedded web view loads, the token header and cookie it carries, the error
 * page, the file chooser answer, and the JavaScript bridge registered as "app". Each test signs in
 * with Screens.login, asks Navigator to open a URL from a plain opener activity, then builds the
 * recorded intent with Screens.start. Bridge answers are read back as the last javascript:onInvoke
 * URL, whose first argument is the resId passed in the call. After every test Screens.closeAll
 * closes the activities and signs out before the backend stops.
 */
package com.meltavan.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebView;

import com.brivaro.zdcy.Host;
import com.brivaro.zdcy.R;
import com.brivaro.zdcy.wxapi.WXPayEntryActivity;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.GoodsOrder;
import com.meltavan.rest.model.Order;
import com.meltavan.rest.model.User;
import com.meltavan.ui.Navigator;
import com.meltavan.ui.Screens;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WebActivityTest {

    /**
     * A fresh backend per test, started in startBackend and stopped in stop().
     */
    private Backend backend;
    /**
     * A bare activity whose started intents hold what Navigator asked to open.
     */
    private Activity opener;

    @Before
    public void startBackend() throws Exception {
        backend = Host.startBackend();
        opener = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        // Closing the screens and signing out first clears static sign-in state that would
        // otherwise carry into the next test.
        Screens.closeAll();
        backend.stop();
    }

    /**
     * Pops only the first intent the opener recorded, so each test opens one page through this.
     */
    private WebActivity_ opened() {
        return Screens.start(WebActivity_.class, shadowOf(opener).getNextStartedActivity());
    }

    /** The page inside the X5 stand-in, after the app's 10 ms delayed load. */
    private static ShadowWebView page(WebActivity activity) {
        // Advancing the looper by 20 ms passes the 10 ms delayed load with room to spare; every
        // call to page() advances time again, so a second read also runs any load posted since the
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The activity's web view wraps a platform WebView as its first child, and that child's
        // shadow records loads, headers and the clients set on it.
        return shadowOf((WebView) activity.webView.getChildAt(0));
    }

    @Test
    public void aPageLoadsWithTheLoginTokenAndAFailedLoadShowsTheErrorPage() {
        User user = Screens.login();
        Navigator.openUrlWithTitle(opener, "", ServerUrls.helperUrl);
        WebActivity_ activity = opened();

        ShadowWebView page = page(activity);
        assertEquals(ServerUrls.helperUrl, page.getLastLoadedUrl());
        // The token header equals the signed-in user's token, so Screens.login has to run before
        // the page opens.
        assertEquals(user.token, page.getLastAdditionalHttpHeaders().get("token"));
        // The same token is also set as a cookie on the web_domain string.
        assertTrue(CookieManager.getInstance().getCookie(activity.getString(R.string.web_domain)).contains("token=" + user.token));

        // A link in the page to another site loads without the token.
        page.getWebViewClient().shouldOverrideUrlLoading((WebView) activity.webView.getChildAt(0), "https://www.example.org/");
        // page(activity) is called again so the load posted by shouldOverrideUrlLoading runs
        // before the URL is read.
        assertEquals("https://www.example.org/", page(activity).getLastLoadedUrl());
        assertFalse(page(activity).getLastAdditionalHttpHeaders().containsKey("token"));

        // The host does not answer (-6): the app's own error page takes its place.
        // (The app reads only the error code.)
        page.getWebViewClient().onReceivedError((WebView) activity.webView.getChildAt(0), null, new WebResourceError() {
            public int getErrorCode() { return -6; }
            public CharSequence getDescription() { return "connection failed"; }
        });
        assertEquals("file:///android_asset/doc/default/web_error.html?oriUrl=" + ServerUrls.helperUrl,
                page(activity).getLastLoadedUrl());
    }

    @Test
    public void aCancelledFileChoiceAnswersThePage() {
        Screens.login();
        Navigator.openUrlWithTitle(opener, "", ServerUrls.helperUrl);
        WebActivity_ activity = opened();
        // A one-element holder lets the lambda write the answer; it starts non-null so the later
        // null check shows the callback ran and passed null.
        Uri[][] chosen = {{Uri.EMPTY}};
        page(activity).getWebChromeClient().onShowFileChooser((WebView) activity.webView.getChildAt(0), uris -> chosen[0] = uris, null);

        // Answers the chooser activity the page started with RESULT_CANCELED and no data; the
        // page's callback then gets null, not an empty array.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }

    @Test
    public void theBridgeAnswersThePageAndHandsTheChosenCouponBack() {
        Screens.login();
        // Sets latitude 30.27 and longitude 120.12 for the getLocation answer below.
        Host.setDeviceLocation(30.27, 120.12);
        Order order = new Order();
        order.orderNumber = "JYZ1001";
        order.couponId = 7;
        // The order given here is what getCoupon answers with: its orderNumber and its couponId in
        // a list.
        Navigator.openOrderWeb(opener, order, 20004);
        WebActivity_ activity = opened();
        // The object registered as the "app" JavaScript interface is the activity itself, so
        // bridge methods can be called directly from the test.
        WebActivity app = (WebActivity) page(activity).getJavascriptInterface("app");

        app.getCoupon("{\"resId\":3}");
        // resId 3 comes back as onInvoke's first argument, with code 0 and the order's number and
        // coupon id 7 under data.
        assertEquals("javascript:onInvoke(3,'{\"data\":{\"orderNumber\":\"JYZ1001\",\"couponIds\":[7]},\"code\":0}')",
                page(activity).getLastLoadedUrl());

        app.getLocation("{\"resId\":4}");
        // The location set above comes back as longitude 120.12 and latitude 30.27, each from the
        // matching setDeviceLocation argument.
        assertEquals("javascript:onInvoke(4,'{\"data\":{\"longitude\":120.12,\"latitude\":30.27},\"code\":0}')",
                page(activity).getLastLoadedUrl());

        app.showShareButton("{\"type\":2,\"url\":\"" + ServerUrls.inviteUrl + "\"}");
        // Asking for the share button makes the share item in the activity's menu visible.
        assertTrue(activity.menu.findItem(R.id.action_share).isVisible());

        app.setCoupon("{\"resId\":6,\"couponId\":9}");
        // setCoupon hands the raw JSON argument back unchanged under the "data" extra with
        // RESULT_OK and finishes the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("{\"resId\":6,\"couponId\":9}", shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledOrFailedPaymentFailsBackToThePage() throws Exception {
        Screens.login();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installs an empty package with that name on the shadow package manager before any
        // payment is chosen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        String number = null;
        // Keeps the number of the last listed order in state 1; if none is in that state, number
        // stays null and the URL below ends in "null".
        for (GoodsOrder order : ServiceFactory.getGoodsApi().listOrders().toBlocking().first().getData()) {
            if (order.state == 1) number = order.number;
        }
        Navigator.openUrlWithTitle(opener, "", ServerUrls.goodsPaymentUrl + "8.5&number=" + number);
        WebActivity_ activity = opened();
        WebActivity app = (WebActivity) page(activity).getJavascriptInterface("app");

        // A card bought with Alipay, whose stand-in answers unpaid, fails back to the page.
        int card = ServiceFactory.getCardApi().getRechargeCardList().toBlocking().first().getData().get(0).id;
        // mode 1 with payMode 2 and a card id; the failed answer expected is code -1 under resId
        // 9.
        app.choosePay("{\"resId\":9,\"mode\":1,\"payMode\":2,\"cardId\":" + card + "}");
        String failed = "javascript:onInvoke(9,'{\"code\":-1}')";
        // waitFor polls up to 100 times with 50 ms sleeps, about 5 s, and returns without failing,
        // so the assertEquals below is what fails on timeout.
        Screens.waitFor(() -> failed.equals(page(activity).getLastLoadedUrl()));
        assertEquals(failed, page(activity).getLastLoadedUrl());

        app.choosePay("{\"resId\":8,\"mode\":2,\"payMode\":1,\"orderNumber\":\"" + number + "\"}");
        // Waits until the payment path has stored a prepay id in the static prepayId_goods field.
        Screens.waitFor(() -> WXPayEntryActivity.prepayId_goods != null);
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The response carries the prepay id that the goods payment stored.
        cancelled.prepayId = WXPayEntryActivity.prepayId_goods;
        // Starts the entry activity with no intent and hands it the cancelled response directly.
        Screens.start(WXPayEntryActivity.class, null).onResp(cancelled);
        // The field is static, so it is reset here to keep it from carrying into another test.
        WXPayEntryActivity.prepayId_goods = null;
        assertEquals("javascript:onInvoke(8,'{\"code\":-1}')", page(activity).getLastLoadedUrl());
    }
}
