/*
 * A LinearLayout that keeps a width-to-height ratio from its XML attributes by passing its measure
 * specs through a RatioLayoutHelper before the usual child layout measurement.
 */
package com.zenvira.tlib.widget.ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RatioLinearLayout extends LinearLayout {

  private RatioLayoutHelper ratioHelper;

  public RatioLinearLayout(Context context) {
    // Without attributes no helper is made, and measurement is the plain LinearLayout one.
    super(context);
  }

  public RatioLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    ratioHelper = RatioLayoutHelper.obtain(context, attrs, 0, 0);
  }

  public RatioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ratioHelper = RatioLayoutHelper.obtain(context, attrs, defStyleAttr, 0);
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int measuredWidth = widthMeasureSpec;
    int measuredHeight = heightMeasureSpec;
    if (ratioHelper != null) {
      // Children are measured against the adjusted specs, so an EXACTLY spec on the derived side
      // fixes that side's size.
      ratioHelper.measure(widthMeasureSpec, heightMeasureSpec);
      measuredWidth = ratioHelper.getMeasuredWidth();
      measuredHeight = ratioHelper.getMeasuredHeight();
    }
    super.onMeasure(measuredWidth, measuredHeight);
  }
}
