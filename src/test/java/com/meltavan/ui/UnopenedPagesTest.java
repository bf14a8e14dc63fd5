/*
 * Opens pages through Navigator.startPage from a plain opener activity, builds the newest started
 * intent in Back2Activity_ via Screens.next, and checks what each page shows or returns. Covered
 * are the invite page's share buttons, the map page's location result with and without a device
 * location, the rich-text and coming-soon pages, and the face registration page's camera
 * permission flow. No backend is started; closeAll only closes the pages and signs out.
 */
package com.meltavan.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivaro.zdcy.Host;
import com.baidu.aip.fl.TOfflineFaceLivenessActivity;
import com.brivaro.zdcy.R;
import com.meltavan.activity.Back2Activity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages nothing in the app opens (PageType friendPage, mapPage, richTextPage, emptyPage,
 * faceRegPage), started
 * the way Navigator starts a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class UnopenedPagesTest {

    private Activity opener;

    @Before
    public void setUp() {
        opener = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeAll() {
        Screens.closeAll();
    }

    /**
     * Every page gets an empty title in its args; Screens.next drains the remaining started
     * intents, so only the newest page is opened.
     */
    private Back2Activity_ open(PageType page, Bundle args) {
        args.putString("title", "");
        Navigator.startPage(opener, page, args);
        return Screens.next(opener);
    }

    @Test
    public void inviteFriendsSharesThroughQqOrWeChat() {
        Back2Activity_ page = open(PageType.friendPage, new Bundle());
        // The invite text is expected to contain the amount 30元.
        assertTrue(((TextView) page.findViewById(R.id.tv)).getText().toString().contains("30元"));

        // Neither app is on this host: QQ answers with an error, WeChat is found missing.
        page.findViewById(R.id.qq).performClick();
        // No share app is installed, so each click ends in a toast: a failed result for the first
        // button, a not-installed notice for the second.
        assertEquals(page.getString(R.string.share_result_failed), Screens.toast());
        page.findViewById(R.id.wechat).performClick();
        assertEquals(page.getString(R.string.share_wx_uninstall), Screens.toast());
    }

    @Test
    public void theMapPageHandsTheDeviceLocationBack() {
        // Setting the location before the page opens gives the map page a fix to return.
        Host.setDeviceLocation(30.27, 120.12);
        Back2Activity_ page = open(PageType.mapPage, new Bundle());
        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_shape, 0);

        // The toolbar's action_shape item returns RESULT_OK with latitude and longitude extras and
        // finishes; the 1e-6 tolerance allows for double rounding.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(30.27, shadowOf(page).getResultIntent().getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(120.12, shadowOf(page).getResultIntent().getDoubleExtra("longitude", 0), 1e-6);
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutALocationFixTheMapPageSaysSo() {
        // No location is set here, so the same action only shows a toast and the page stays open.
        Back2Activity_ page = open(PageType.mapPage, new Bundle());
        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_shape, 0);

        assertEquals("无法获取当前位置", Screens.toast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void richTextAndComingSoonPagesShowWhatTheyAreGiven() {
        Bundle content = new Bundle();
        content.putString("content", "<p>加油须知</p>");
        Back2Activity_ page = open(PageType.richTextPage, content);
        // The page's webView is a wrapper whose first child is the platform WebView, and that
        // child's shadow records loadDataWithBaseURL.
        WebView inner = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getChildAt(0);
        // The given content appears wrapped in a body element.
        assertTrue(shadowOf(inner).getLastLoadDataWithBaseURL().data.contains("<body><p>加油须知</p></body>"));

        Bundle points = new Bundle();
        points.putInt("type", 1);
        // With type 1 the empty page shows the text asserted below.
        page = open(PageType.emptyPage, points);
        assertEquals("积分功能尚未开通...", ((TextView) page.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void faceRegistrationStartsLivenessOnceTheCameraIsGranted() {
        Back2Activity_ page = open(PageType.faceRegPage, new Bundle());
        // The page asks for a permission on opening; its request code and names are replayed below
        // with a grant result.
        ShadowActivity.PermissionsRequest ask = shadowOf(page).getLastRequestedPermission();
        // Granting on the shadow application lets later permission checks pass too.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant the page starts the liveness activity.
        assertEquals(new ComponentName(page, TOfflineFaceLivenessActivity.class),
                shadowOf(page).getNextStartedActivity().getComponent());
    }
}
