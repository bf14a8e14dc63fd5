package com.shizhefei.view.indicator.a;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

@SuppressWarnings("unused")
public class a_2 implements com.shizhefei.view.indicator.a_2.e_2 {

    private com.shizhefei.view.a.a_2 c;
    private float a = -1;
    private float b = -1;
    private float d = -1;
    private boolean e = false;

    public final a_2 a(float startSize, float endSize) {
        e = false;
        this.a = startSize;
        this.b = endSize;
        // Stored as start minus end so that size = end + d * percent gives end at percent 0 and
        // start at percent 1.
        this.d = startSize - endSize;
        return this;
    }

    /**
     * Argument order is end then start; the gradient is built with 100 steps to match percent *
     * 100.
     */
    public final a_2 a(int endColor, int startColor) {
        this.c = new com.shizhefei.view.a.a_2(startColor, endColor, 100);
        return this;
    }

    public TextView a(View tabView, int position) {
        TextView textView = (TextView) tabView;
        return textView;
    }

    @Override
    public void a(View tabView, int position, float percent) {
        TextView textView = a(tabView, position);

        if (c != null) {
            textView.setTextColor(c.a(((int) (percent * 100))));
        }
        // Size changes only when both sizes were set to positive values; the -1 defaults disable
        // it.
        if (b > 0 && a > 0) {
            if (e) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, b + d * percent);
            } else {
                // The flag is always false after the size setter, so sizes are applied in the
                // default unit rather than pixels.
                textView.setTextSize(b + d * percent);
            }
        }
    }
}
