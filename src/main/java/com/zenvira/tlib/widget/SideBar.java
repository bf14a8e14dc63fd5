/*
 * Vertical index bar for A to Z and #. onDraw splits the height into one equal slot per entry of
 * letters and draws each letter centered in its slot, highlighting selectedIndex.
 * dispatchTouchEvent maps the touch y to a slot, reports a newly entered letter to the listener
 * and shows it in an optional TextView. On release or cancel it clears the selection and hides
 * that TextView. The bar is half transparent at rest and opaque while touched.
 */
package com.zenvira.tlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {
    private OnTouchingLetterChangedListener listener;
    /**
     * Public, mutable and static, so any change affects every SideBar, both in its drawn slots and
     * in touch mapping.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z", "#"};
    /**
     * -1 means no letter is selected.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView textView;

    public SideBar(Context context) {
        super(context);
        setAlpha(0.5f);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(0.5f);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAlpha(0.5f);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight(); // Height of the SideBar
        int width = getWidth();
        float fontSize = 9; // Sets the font size.
        // Integer division can leave unused space at the bottom: 300 px over 27 entries gives 11
        // px slots, using 297 px.
        int singleHeight = height / letters.length; // The height of each letter.

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            // Set the size of the text
            paint.setAntiAlias(true);
            // 9 dp converted to pixels; at density 2 this is 18.5.
            paint.setTextSize(dpToPx(getContext(), fontSize));

            // If it is checked, the color is changed and bold.
            if (i == selectedIndex) {

                paint.setColor(Color.parseColor("#4D6FBD"));
                paint.setFakeBoldText(true);
            }

            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline is the bottom of slot i, so each letter sits inside its own slot.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears color, size and bold so the next letter starts plain; the loop sets
            // them again each time.
            paint.reset();
        }
    }

    private float dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Touch y scaled to an index: y 150 on a 300 px bar gives 13, letter N. Touches above or
        // below the bar give an out-of-range index, which is ignored below.
        final int index = (int) ((y / getHeight()) * letters.length); // Current letter selected

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Release restores half alpha and removes any background.
                setAlpha(0.5f);
                setBackgroundResource(0);
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;

            default:
                // DOWN and MOVE both take this path. The listener fires only when the index
                // changes, so moving within one slot fires once.
                setAlpha(1.0f);

                if (oldSelected != index) {
                    if (index >= 0 && index < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[index]);
                        }
                        if (textView != null) {
                            textView.setText(letters[index]);
                            textView.setVisibility(VISIBLE);
                        }
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;
        }
        // The event is always consumed and super is not called, so onTouchEvent and any
        // OnTouchListener on the bar never run.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

}
