/*
 * View that draws one oval, inset by half the stroke width, as a fill, an outline or both
 * depending on shapeType. Colors, stroke width and style come from XML attributes in the
 * two-argument constructor, and setters change them and redraw. onMeasure stores the measured size
 * in fields that onDraw uses as the oval's bounds, so drawing relies on measuring having run
 * first.
 */
package com.zenvira.tlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenvira.tlib.R;
import com.zenvira.tlib.util.LogUtils;

public class ShapeOval extends View {


    // 0: 填充, 1: 描边, 2: 填充并描边
    private int shapeType=2;
    private int strokeColor= Color.RED;
    /**
     * Stroke width in pixels: 6 for views built in code, while the XML path reads a dimension that
     * defaults to 15 and truncates it to int.
     */
    private int strokeWidth =6;
    private int solidColor=Color.GREEN;

    private int measuredHeight;
    private int measuredWidth;
    private Paint paint=new Paint();
    public ShapeOval(Context context) {
        super(context);
    }

    public ShapeOval(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the attributes are skipped and the field defaults apply.
        if (this.isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.hb);
        solidColor = a.getColor(R.styleable.hb_shape_solid_color, Color.GREEN);
        strokeColor = a.getColor(R.styleable.hb_shape_stroke_color,Color.RED);
        strokeWidth = (int) a.getDimension(R.styleable.hb_shape_stroke_width, 15);
        // A missing style attribute gives 0 (fill only), not the field default 2.
        shapeType = a.getInt(R.styleable.hb_shape_style, 0);
        paint.setColor(strokeColor);
        a.recycle();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = measureSize(widthMeasureSpec, true);
        measuredHeight = measureSize( heightMeasureSpec, false);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 测量尺寸
     *
     * @param measureSpec 测量
     * @param isWidth     是否是Width
     * @return 尺寸
     */
    private int measureSize(int measureSpec, boolean isWidth) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);


        // EXACTLY takes the given size, but never less than the suggested minimum from
        // minWidth/minHeight or the background.
        if (specMode == MeasureSpec.EXACTLY) {
            result = Math.max(isWidth ? getSuggestedMinimumWidth(): getSuggestedMinimumHeight() , specSize);
        } else {
            int minSize;
            if (isWidth) {
                minSize = getSuggestedMinimumWidth();
            } else {
                minSize = getSuggestedMinimumHeight();
            }
            // AT_MOST and UNSPECIFIED both use the suggested minimum, capped by the limit under
            // AT_MOST. So wrap_content with no minimum size and no background measures 0.
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(specSize, minSize);
            } else {
                result = minSize;
            }
        }

        return result;
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // strokeWidth/2 is integer division before it becomes a float: a stroke of 7 gives an
        // inset of 3.0, not 3.5. The inset keeps the outline, which is centered on the oval's
        // edge, inside the view.
        float width=strokeWidth/2;
        paint.setStrokeWidth(strokeWidth);
        RectF oval = new RectF(width, width, measuredWidth - width, measuredHeight - width);

        // Fill is drawn before the stroke, so type 2 shows the outline on top; any type value
        // other than 0, 1 or 2 draws nothing.
        if(shapeType==0||shapeType==2){
            paint.setColor(solidColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawOval(oval,paint);
        }
        if(shapeType==1||shapeType==2){
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawOval(oval,paint);
        }

        LogUtils.logError(ShapeOval.class,"shape_type",shapeType);

    }

    /**
     * Setters only store the value and invalidate; stroke width has no setter.
     */
    public void setShape_type(int shape_type) {
        this.shapeType = shape_type;
        invalidate();
    }

    public void setShape_solid_color(int shape_solid_color) {
        this.solidColor = shape_solid_color;
        invalidate();
    }

    public void setShape_stroke_color(int shape_stroke_color) {
        this.strokeColor = shape_stroke_color;
        invalidate();
    }

}
