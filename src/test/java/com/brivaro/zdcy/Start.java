package com.brivaro.zdcy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import server.Backend;

/**
 * Starts the app as its users do, with Robolectric as the Android host: the backend stand-in on
 * the url_api port, the server URLs and a device position set, then the launcher activity of the
 * manifest under the app's Application, on a device with mounted storage (Host.Device). It
 * prints the texts on screen and writes target/screen.png. Not a test: run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    /**
     * Runs the test through JUnit so the Robolectric runner builds the Android host. The exit code
     * is 0 only if it passed, and each failure's trace goes to stderr.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Backend backend = Host.startBackend();
        try {
            Host.setDeviceLocation(30.27, 120.12);
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Whatever activity the manifest marks as launcher is the one started.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // The app's requests run on io threads: give them time, then run what they post back.
            for (int i = 0; i < 20; i++) {
                // 20 rounds of 100 ms give the first answers about two seconds.
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen of " + launcher.getName() + ":");
            printTexts(screen);
            // This is the decor view's laid-out size: 1233x2673 px for w411dp-h891dp at xxhdpi,
            // density 3.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // GraphicsMode NATIVE makes this draw real pixels into the bitmap.
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and target/ must already exist or
            // opening the file throws.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: target/screen.png");
        } finally {
            // The backend stops even when start-up or drawing fails.
            backend.stop();
        }
    }

    private static void printTexts(View view) {
        // Hidden subtrees are skipped whole, INVISIBLE as well as GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
