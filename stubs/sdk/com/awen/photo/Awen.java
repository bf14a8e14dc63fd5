package com.awen.photo;

import android.app.Application;

/**
 * Stand-in for the awen photo picker's Awen.init: the picker needs nothing set up on this host,
 * so it only keeps the Application.
 */
public class Awen {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
