/*
 * A RelativeLayout that keeps a width-to-height ratio from its XML attributes; its measure specs
 * go through a RatioLayoutHelper before RelativeLayout measures its children.
 */
package com.zenvira.tlib.widget.ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RatioRelativeLayout extends RelativeLayout {

  private RatioLayoutHelper ratioHelper;

  public RatioRelativeLayout(Context context) {
    // No helper is created here, so onMeasure falls back to the specs it receives.
    super(context);
  }

  public RatioRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    ratioHelper = RatioLayoutHelper.obtain(context, attrs, 0, 0);
  }

  public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ratioHelper = RatioLayoutHelper.obtain(context, attrs, defStyleAttr, 0);
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int measuredWidth = widthMeasureSpec;
    int measuredHeight = heightMeasureSpec;
    if (ratioHelper != null) {
      // The derived side is passed to RelativeLayout as an EXACTLY spec, so children are laid out
      // within the ratio size.
      ratioHelper.measure(widthMeasureSpec, heightMeasureSpec);
      measuredWidth = ratioHelper.getMeasuredWidth();
      measuredHeight = ratioHelper.getMeasuredHeight();
    }
    super.onMeasure(measuredWidth, measuredHeight);
  }
}
