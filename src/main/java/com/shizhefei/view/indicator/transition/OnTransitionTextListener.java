/*
 * Restyles a tab's TextView as an indicator transition runs. onTransition turns percent into a
 * colour step from a 100-step gradient and into a text size between two set sizes. Both setters
 * return this so they can be chained, and either one may be skipped. Colour changes only after
 * setColor has run, and size changes only after setSize has given two positive sizes.
 */
package com.shizhefei.view.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.utils.ColorGradient;

@SuppressWarnings("unused")
public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private ColorGradient gradient;
    /**
     * Minus one means unset; onTransition leaves the size alone while either size is not above
     * zero.
     */
    private float startSize = -1;
    private float endSize = -1;
    private float sizeRange = -1;
    private boolean isPx = false;

    public final OnTransitionTextListener setSize(float startSize, float endSize) {
        isPx = false;
        this.startSize = startSize;
        this.endSize = endSize;
        // Stored as start minus end so that size = end + sizeRange * percent gives end at percent 0
        // and start at percent 1.
        this.sizeRange = startSize - endSize;
        return this;
    }

    /**
     * The parameters take the end colour first, but the gradient is built from startColor to
     * endColor over 100 steps.
     */
    public final OnTransitionTextListener setColor(int endColor, int startColor) {
        this.gradient = new ColorGradient(startColor, endColor, 100);
        return this;
    }

    /**
     * Casts the tab view itself. A subclass can override this to return a TextView held inside a
     * larger tab view.
     */
    public TextView getTextView(View tabView, int position) {
        TextView textView = (TextView) tabView;
        return textView;
    }

    @Override
    public void onTransition(View tabView, int position, float percent) {
        TextView textView = getTextView(tabView, position);

        if (gradient != null) {
            // Percent 0.5 reads step 50. The int cast truncates, so 0.999 reads step 99 and only
            // 1.0 reaches step 100.
            textView.setTextColor(gradient.getColor(((int) (percent * 100))));
        }
        // Example: start 16 and end 12 give a sizeRange of 4, so percent 0.5 sets size 14, percent
        // 0 sets 12 and percent 1 sets 16.
        if (endSize > 0 && startSize > 0) {
            if (isPx) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, endSize + sizeRange * percent);
            } else {
                // The one-argument setTextSize treats the value as scaled pixels (sp). setSize
                // leaves isPx false, so this branch is the one taken.
                textView.setTextSize(endSize + sizeRange * percent);
            }
        }
    }
}
