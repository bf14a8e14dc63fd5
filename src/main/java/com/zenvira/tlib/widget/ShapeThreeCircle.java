/*
 * Image view that paints three filled concentric circles behind its image. From outside in, color1
 * shows as a ring width1 pixels wide, color2 as a ring width2 wide, and color3 fills the middle.
 * Colors and widths come from XML attributes or from setters, and each setter redraws.
 */
package com.zenvira.tlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zenvira.tlib.R;

/**
 * function: 三个颜色的圆环控件
 */

public class ShapeThreeCircle extends AppCompatImageView {

    private int color1= Color.RED;

    private int color2= Color.GREEN;
    private int color3= Color.BLUE;

    private int width1 =6;

    private int width2 =4;
    /**
     * One paint is shared across draws; onDraw changes only its color, and its style stays FILL.
     */
    private final Paint paint;
    private final Context context;

    public ShapeThreeCircle(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public ShapeThreeCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Editor preview skips reading attributes and keeps the defaults.
        if (this.isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.hb);

        color1 = a.getColor(R.styleable.hb_shape_color1, Color.RED);
        color2 = a.getColor(R.styleable.hb_shape_color2,Color.GREEN);
        color3 = a.getColor(R.styleable.hb_shape_color3,Color.BLUE);
        // Dimensions are read in pixels and truncated to int.
        width1 = (int) a.getDimension(R.styleable.hb_shape_width1, 6);
        width2 = (int) a.getDimension(R.styleable.hb_shape_width2, 4);
        a.recycle();
    }



    @Override
    protected void onDraw(Canvas canvas) {

        // Width 100 with widths 6 and 4 gives radii 50, 44 and 40: a 6-pixel color1 ring, a
        // 4-pixel color2 ring and a color3 disk of radius 40.
        float[] radius={0,0,0};
        float radius0=(float)(getWidth()/2.0);
        int padding1=width1;

        int padding2=width2;
        radius[2]=radius0-padding1-padding2;
        radius[1]=radius[2]+padding2;
        radius[0]=radius[1]+padding1;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color1);
        // The center y also uses half the width, so in a view taller than wide the circles sit at
        // the top. Larger circles are drawn first so smaller ones cover them.
        canvas.drawCircle(radius0,radius0,radius[0],paint);
        paint.setColor(color2);
        canvas.drawCircle(radius0,radius0,radius[1],paint);
        paint.setColor(color3);
        canvas.drawCircle(radius0,radius0,radius[2],paint);
        // super draws the image, if any, over the circles.
        super.onDraw(canvas);
    }


    public int getShape_color1() {
        return color1;
    }

    public void setShape_color1(int shape_color1) {
        this.color1 = shape_color1;
        invalidate();
    }

    public int getShape_color2() {
        return color2;
    }

    public void setShape_color2(int shape_color2) {
        this.color2 = shape_color2;
        invalidate();
    }

    public int getShape_color3() {
        return color3;
    }

    public void setShape_color3(int shape_color3) {
        this.color3 = shape_color3;
        invalidate();
    }

    public int getShape_width1() {
        return width1;
    }

    public void setShape_width1(int shape_width1) {
        this.width1 = shape_width1;
        invalidate();
    }

    public int getShape_width2() {
        return width2;
    }

    public void setShape_width2(int shape_width2) {
        this.width2 = shape_width2;
        invalidate();
    }
}
