package com.b.a;

import android.util.Log;

/**
 * Stand-in for the shortened name of the logger the converters and ApiSubscriber call: logs
 * through android.util.Log.
 */
public class b_2 {

    private static final String TAG = "Logger";

    public static void a(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void a(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
