package com.shizhefei.view.a;

import android.graphics.Color;

/**
 * Stand-in for shizhefei's ColorGradient under its shortened name: a(step) is the colour that
 * step of the way from the start colour (step 0) to the end colour (the last step).
 */
public class a_2 {

    private final int startColor;
    private final int endColor;
    private final int steps;

    public a_2(int startColor, int endColor, int steps) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.steps = steps;
    }

    public int a(int step) {
        float f = Math.max(0, Math.min(steps, step)) / (float) steps;
        return Color.argb(mix(Color.alpha(startColor), Color.alpha(endColor), f),
                mix(Color.red(startColor), Color.red(endColor), f),
                mix(Color.green(startColor), Color.green(endColor), f),
                mix(Color.blue(startColor), Color.blue(endColor), f));
    }

    private static int mix(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }
}
