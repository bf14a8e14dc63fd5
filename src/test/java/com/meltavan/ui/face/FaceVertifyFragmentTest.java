/*
 * Checks the two face-related entries on the user info page under Robolectric. setUp starts a
 * fresh backend and logs in, and userPage opens the info page from a bare Activity. Each test
 * clicks one entry, accepts the consent dialog with agree, and asserts the point where the flow
 * stops: a failure toast with nothing started, or the start of the detection screen.
 */
package com.meltavan.ui.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import com.brivaro.zdcy.Host;
import com.brivaro.zdcy.R;
import com.meltavan.activity.Back2Activity_;
import com.meltavan.ui.Navigator;
import com.meltavan.ui.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class FaceVertifyFragmentTest {

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Host.startBackend();
        // Login goes to the backend, so it has to follow startBackend.
        Screens.login();
    }

    @After
    public void stopBackend() throws Exception {
        Screens.closeAll();
        backend.stop();
    }

    /**
     * Returns the page that Navigator.gotoUserInfo started, as tracked by Screens.
     */
    private Back2Activity_ userPage() {
        Activity opener = Screens.start(Activity.class, null);
        Navigator.gotoUserInfo(opener);
        return Screens.next(opener);
    }

    private static void agree() {
        // Clicks the positive button of the most recent alert dialog, then idles the main looper
        // so any work posted by the click runs before the asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void realNameStopsAtTheOcrLicenceThisHostLacks() {
        // The Baidu OCR licence check refuses here by design, so neither the ID card page nor
        // the liveness check and the police check behind it can be reached.
        Back2Activity_ user = userPage();
        user.findViewById(R.id.verifyVg).performClick();
        Back2Activity_ page = Screens.next(user);
        page.findViewById(R.id.mannulInputBtn).performClick();
        agree();
        assertEquals("初始化识别失败", Screens.toast());
        // Nothing was started after the failure toast, so the flow ended on this page.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void faceLoginStartsAfterConsent() {
        // It needs the camera and Baidu's face engine: the test ends where its screen starts.
        Back2Activity_ user = userPage();
        user.findViewById(R.id.deviceVg).performClick();
        agree();
        // Only the started component's class name is compared; extras are not checked.
        assertEquals(TDetectLoginActivity.class.getName(),
                shadowOf(user).getNextStartedActivity().getComponent().getClassName());
    }
}
