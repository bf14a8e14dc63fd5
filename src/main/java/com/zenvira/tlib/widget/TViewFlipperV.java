/*
 * ViewFlipper subclass that adds only constructors and a helper building a single-line TextView
 * cut off with an ellipsis at the end.
 */
package com.zenvira.tlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class TViewFlipperV extends ViewFlipper {


    public TViewFlipperV(Context context) {
        super(context);
    }

    public TViewFlipperV(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * Each call makes a new view on this flipper's context; it is not added to the flipper here.
     */
    private TextView getTextView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
