/*
 * Text view whose constructors all call init. init creates an empty items list and stores the
 * current text size in cachedTextSize.
 */
package com.zenvira.tlib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class StyleTextView extends AppCompatTextView {


    /**
     * Static, so it holds the text size of whichever StyleTextView was built last, shared by all
     * instances.
     */
    private static int cachedTextSize;
    private static float scale = 1;
    private List<Object> items;
    public StyleTextView(Context context) {
        super(context);
        init();
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StyleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        items = new ArrayList<Object>();
        cachedTextSize = (int) getTextSize();
    }
}
