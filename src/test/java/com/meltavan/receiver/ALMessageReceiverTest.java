/*
 * Sends the push library's receive and notification-opened broadcasts to the app and checks how
 * MainActivity_ and the app respond. The first test watches the home info tip go from hidden to
 * shown once a signed-in account gets a message, then checks that opening the notification starts
 * MainActivity_ in a new task. The second checks that a content payload with activityId 1004 and a
 * fifteen-digit ordNumber brings up a dialog showing the ext body. Each test starts its own
 * backend, and stop closes the screens and signs out before stopping it.
 */
package com.meltavan.receiver;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.brivaro.zdcy.Host;
import com.brivaro.zdcy.R;
import com.brivaro.zdcy.activity.MainActivity_;
import com.meltavan.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ALMessageReceiverTest {

    /**
     * Started inside each test and stopped in stop().
     */
    private Backend backend;

    @After
    public void stop() throws Exception {
        Screens.closeAll();
        backend.stop();
    }

    @Test
    public void aNotificationRefreshesTheUnreadBadgeAndOpeningItBringsUpTheMap() throws Exception {
        backend = Host.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity_ main = Screens.start(MainActivity_.class, null);
        View tip = main.findViewById(R.id.infoHomeTip);
        // Twenty rounds of 50 ms, about 1 s, with the looper idled each round, let start-up work
        // finish while signed out before the tip is checked as hidden.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, tip.getVisibility());

        // Signed in meanwhile: the seeded account has unread welcome messages.
        Screens.login();
        // setPackage makes the broadcast explicit to this app's receivers.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("title", "消息").putExtra("summary", "您有一条新消息"));
        Screens.waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tip.getVisibility());

        // Clears earlier started activities so the next one read is the one the opened
        // notification started.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), opened.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is set, which the platform requires when an activity is started
        // from a non-activity context.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aTradePushWithAFifteenDigitOrderNumberAsksToStartTheRefuel() throws Exception {
        backend = Host.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        Screens.login();
        Screens.start(MainActivity_.class, null);

        // ordNumber is a bare JSON number with fifteen digits, too large for an int, so it has to
        // be read as a long.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("content", "{\"activityId\":1004,\"ext\":{\"body\":\"开始加油？\",\"stationNumber\":\"ST0001\",\"ordNumber\":319172305900119}}"));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message view id comes from the library's R, not the app's.
        assertEquals("开始加油？", ((TextView) dialog.findViewById(com.zenvira.tlib.R.id.message)).getText().toString());
    }
}
