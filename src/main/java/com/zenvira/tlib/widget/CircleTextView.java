/*
 * Text view that paints a filled, anti-aliased circle behind its text, in a default color or in
 * one given through setCircleColor.
 */
package com.zenvira.tlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * function:以圆形显示的文本控件
 */
public class CircleTextView extends AppCompatTextView {

    Paint paint=new Paint();
    private int circleColor= Color.parseColor("#f5f5f5");

    public CircleTextView(Context context){
        super(context);
    }

    public CircleTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public CircleTextView(Context context, AttributeSet attrs,int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does not call invalidate, so the new color appears only on the next redraw.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is centered in the view, with a radius of half the width minus the left
        // padding.
        paint.setColor(circleColor);
        paint.setAntiAlias(true);
        //画圆
        canvas.drawCircle(getWidth()/2,getHeight()/2,getWidth()/2-getPaddingLeft(),paint);
        // Calling super after the circle draws the text on top of it.
        super.onDraw(canvas);
    }
}
