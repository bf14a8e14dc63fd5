/*
 * Keeps the running Application in a static field, set in onCreate, for app-wide access through
 * instance().
 */
package com.lanrevel.openmap;

import android.app.Application;

public class App extends Application {

    private static App instance;

    public static App instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
