package com.awen.photo;

import android.app.Application;

/**
 * Stand-in for the shortened name of the awen photo picker's init: the picker needs nothing set up
 * on this host, so it only keeps the Application.
 */
public class b_2 {

    private static Application application;

    public static void a(Application app) {
        application = app;
    }
}
