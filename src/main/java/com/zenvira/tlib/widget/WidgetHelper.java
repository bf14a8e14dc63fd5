package com.zenvira.tlib.widget;

/**
 * Hook the app calls when an order session ends (OrderController.resetState). No widget of this
 * library keeps state across sessions, so there is nothing to clear here.
 */
public class WidgetHelper {

    /**
     * Does nothing, so calling it any number of times, at any point, has no effect.
     */
    public static void reset() {
    }
}
