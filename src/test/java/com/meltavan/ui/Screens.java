package com.meltavan.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.AppContext2;
import com.meltavan.AppPrefs;
import com.meltavan.AppState;
import com.meltavan.activity.Back2Activity_;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.User;
import com.zenvira.tlib.rest.TextCodec;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the settings and profile tests share: the seeded user signed in and stored as the login
 * screen stores it, the pages a click starts, waiting for the io threads, the last toast.
 */
public final class Screens {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private Screens() {
    }

    public static User login() {
        // The seeded account's credentials, sent as a raw byte body encoded by TextCodec.
        byte[] body = TextCodec.stringToBytes("{\"mobile\":\"13800138000\",\"password\":\"abc123\"}");
        User user = ServiceFactory.getAuthApi().login(body).toBlocking().first().getData();
        user.mobile = "13800138000";
        AppState.saveUser(user);
        // SP_user_token is where the REST client reads the Access-Token header from.
        AppPrefs.getInstance2().putString("SP_user_token", user.token);
        return user;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        // Runs the start-up work posted to the main looper before the page is returned.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The page started last (the newest comes first), as Back2Activity_ shows it. */
    public static Back2Activity_ next(Activity opener) {
        Intent intent = shadowOf(opener).getNextStartedActivity();
        // Drains the remaining starts so they do not reach the next call. Only the newest intent
        // is used.
        while (shadowOf(opener).getNextStartedActivity() != null) {
        }
        return start(Back2Activity_.class, intent);
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Waits at most 100 × 50 ms = 5 s and returns silently on timeout, so callers assert
        // afterwards.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    public static String toast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        // A plain toast has text. A toast with no text uses the library's custom layout, read from
        // toast_text. No toast gives null.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(com.zenvira.tlib.R.id.toast_text)).getText().toString();
    }

    /** Closes what the test started and signs out, as static state outlives a test. */
    public static void closeAll() {
        for (ActivityController<?> controller : started) {
            // Steps through the lifecycle in order, pause then stop then destroy, which the
            // controller expects.
            controller.pause().stop().destroy();
        }
        started.clear();
        // Signs out last, after every page is gone.
        AppContext2.getInstance().clearWhenLogout();
    }
}
