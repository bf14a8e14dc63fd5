/*
 * Reads a ratio attribute and rewrites measure specs so that one side follows the other. obtain
 * parses the ratio, written as "w:h" or as a single number, plus which side is the base. measure
 * must run before getMeasuredWidth or getMeasuredHeight, which return measure specs, not pixel
 * sizes.
 */
package com.zenvira.tlib.widget.ratio;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenvira.tlib.R;

/**
 * 根据宽高比计算测量规格
 */
public class RatioLayoutHelper {

  /**
   * Width divided by height. It stays 0 when no ratio is set or parsing fails, and measure then
   * passes the specs through unchanged.
   */
  private float ratio;
  /**
   * True when ratioBase is 0 or absent, meaning the height is computed from the width.
   */
  private boolean widthBased = true;
  private int measuredWidth;
  private int measuredHeight;


  public static RatioLayoutHelper obtain(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    RatioLayoutHelper ratioLayoutHelper = new RatioLayoutHelper();
    TypedArray a = null;
    try {
      a = context.obtainStyledAttributes(attributeSet, R.styleable.RatioLayout,
          defStyleAttr, defStyleRes);
      if (a != null) {
        String ratioStr = a.getString(R.styleable.RatioLayout_ratio);
        if (!TextUtils.isEmpty(ratioStr)) {
          if (ratioStr.contains(":")) {
            String[] ratioArr = ratioStr.split(":");
            // "16:9" gives 16/9 ≈ 1.778; a value such as "16:" or "a:b" throws, the exception is
            // caught below, and ratio stays 0.
            ratioLayoutHelper.ratio = Float.parseFloat(ratioArr[0]) / Float.parseFloat(ratioArr[1]);
          } else {
            ratioLayoutHelper.ratio = Float.parseFloat(ratioStr);
          }
          // ratioBase is read only when a ratio string is present.
          ratioLayoutHelper.widthBased = a.getInt(R.styleable.RatioLayout_ratioBase, 0) == 0;
        }
      }
    } catch (Exception e) {
      Log.e("RatioLayoutHelper", "view init error", e);
    } finally {
      if (a != null) {
        // Done in finally so the TypedArray is recycled even when parsing throws.
        a.recycle();
      }
    }
    return ratioLayoutHelper;
  }

  public void measure(int widthMeasureSpec, int heightMeasureSpec) {
    {
      measuredWidth = widthMeasureSpec;
      measuredHeight = heightMeasureSpec;
      // A ratio of zero or below, including one that failed to parse, leaves both specs as given.
      if (ratio > 0) {


        if (widthBased) {
          // Width 1080 with ratio 16/9 gives height (int)(1080 / 1.778) = 607, as an EXACTLY spec.
          measuredHeight = View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(widthMeasureSpec) / ratio), View.MeasureSpec.EXACTLY);
        } else {
          // Height 300 with ratio 2 gives width 600, as an EXACTLY spec.
          measuredWidth = View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(heightMeasureSpec) * ratio), View.MeasureSpec.EXACTLY);
        }
      }
    }
  }

  public int getMeasuredWidth() {
    return measuredWidth;
  }

  public int getMeasuredHeight() {
    return measuredHeight;
  }
}
