/*
 * An image view that keeps a width-to-height ratio from its XML attributes, passing its measure
 * specs through a RatioLayoutHelper before the normal image measurement.
 */
package com.zenvira.tlib.widget.ratio;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RatioImageView extends AppCompatImageView {
  private RatioLayoutHelper ratioHelper;

  public RatioImageView(Context context) {
    // This constructor creates no helper, so onMeasure measures with the unchanged specs.
    super(context);
  }

  public RatioImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    ratioHelper = RatioLayoutHelper.obtain(context, attrs, 0, 0);
  }

  public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ratioHelper = RatioLayoutHelper.obtain(context, attrs, defStyleAttr, 0);
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int measuredWidth = widthMeasureSpec;
    int measuredHeight = heightMeasureSpec;
    if (ratioHelper != null) {
      // The helper swaps one spec for an EXACTLY spec derived from the other, and the image view
      // measures with that pair.
      ratioHelper.measure(widthMeasureSpec, heightMeasureSpec);
      measuredWidth = ratioHelper.getMeasuredWidth();
      measuredHeight = ratioHelper.getMeasuredHeight();
    }
    super.onMeasure(measuredWidth, measuredHeight);
  }
}
