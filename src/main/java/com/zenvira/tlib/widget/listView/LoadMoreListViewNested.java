/*
 * A LoadMoreListView for use inside a ScrollView that measures itself to the height of all its
 * rows instead of a single row.
 */
package com.zenvira.tlib.widget.listView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 上拉加载更多listView 嵌套在ScrollView的时候使用
 */
public class LoadMoreListViewNested extends LoadMoreListView {

  public LoadMoreListViewNested(Context context) {
    super(context);
  }

  public LoadMoreListViewNested(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Integer.MAX_VALUE >> 2 fits the size bits of a MeasureSpec; with AT_MOST the ListView
    // measures every row and takes their total height.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
