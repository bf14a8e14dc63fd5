/*
 * Reserves space below each list item in getItemOffsets and draws the theme's listDivider into
 * that space in onDraw. Both methods apply the same position rules, so drawn dividers line up with
 * the gaps. The last item gets a divider below it only with drawLast, and the first item gets one
 * above it only with drawTop. The height comes from the drawable or from setDividerHeight.
 */
package com.zenvira.tlib.widget.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the items of a vertical list, optionally below the last
 * item and above the first one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] DIVIDER_ATTRS = {
            android.R.attr.listDivider
    };

    private Drawable divider;
    private int dividerHeight;
    private boolean drawLast;
    private boolean drawTop;

    public DividerItemDecoration(Context context) {
        this(context, false, false);
    }

    /**
     * @param drawLast 最后一项下方也画分隔线
     * @param drawTop  第一项上方也画分隔线
     */
    public DividerItemDecoration(Context context, boolean drawLast, boolean drawTop) {
        TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        // An intrinsic height of -1, as a colour drawable reports, becomes 1 px. A theme without a
        // divider gives 0, so no space is reserved.
        dividerHeight = divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
        this.drawLast = drawLast;
        this.drawTop = drawTop;
    }

    /**
     * Replaces the derived height for both the reserved gaps and the drawn bounds.
     */
    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with 5 items, positions 0 to 3 get a bottom gap and position 4 gets one only
        // when drawLast is set.
        int position = parent.getChildAdapterPosition(view);
        if (drawLast || position < parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = dividerHeight;
        }
        if (drawTop && position == 0) {
            outRect.top = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable nothing is drawn, though any height given through setDividerHeight
        // still reserves space.
        if (divider == null) {
            return;
        }
        // The divider spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Read once per draw and compared with each visible child's adapter position.
        int last = parent.getAdapter().getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (drawLast || position < last) {
                // The divider fills the gap reserved under the view, from its bottom edge down by
                // dividerHeight.
                divider.setBounds(left, view.getBottom(), right, view.getBottom() + dividerHeight);
                divider.draw(c);
            }
            if (drawTop && position == 0) {
                // The top divider fills the gap above the first item, ending at its top edge.
                divider.setBounds(left, view.getTop() - dividerHeight, right, view.getTop());
                divider.draw(c);
            }
        }
    }
}
