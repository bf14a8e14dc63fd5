/*
 * getItemOffsets reserves the intrinsic height of each chosen drawable above or below an item, and
 * onDraw paints the same drawables into that space. Both methods must therefore pick the drawable
 * the same way. Each divider spans the parent's width inside its left and right padding, and
 * positions come from getChildAdapterPosition.
 */
package com.zenvira.tlib.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a divider below each item chosen by its view type, an optional header divider above
 * adapter position 0 and a footer divider below the last item. viewTypeDrawables starts empty, so
 * no view type gets a divider until one is put in it.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable headerDivider;
    private Drawable footerDivider;
    /**
     * Keyed by adapter view type; a type with no entry gets no gap and no divider.
     */
    private Map<Integer, Drawable> viewTypeDrawables = new HashMap<>();

    private static final int[] DIVIDER_ATTRS = {
            android.R.attr.listDivider
    };

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The last item gets only footer space. A one-item list therefore has no header gap, since
        // position 0 is also the last position.
        if (isLastItem(view, parent)) {
            if (footerDivider != null) {
                outRect.bottom = footerDivider.getIntrinsicHeight();
            }
            return;
        }

        // The view type is read through the layout manager, so the divider follows whatever type
        // the adapter gave this item.
        int viewType = parent.getLayoutManager().getItemViewType(view);
        Drawable d = viewTypeDrawables.get(viewType);

        if (d != null) {
            outRect.bottom = d.getIntrinsicHeight();
        }

        // The header gap goes above position 0 and is added on top of any bottom divider that
        // position has.
        if (isFirstItem(view, parent) && headerDivider != null) {
            outRect.top = headerDivider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Dividers run between the parent's inner padding edges, not across the full width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i <= childCount - 1; i++) {
            View view = parent.getChildAt(i);

            int viewType = parent.getLayoutManager().getItemViewType(view);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            // The footer sits right under the last item's bottom margin; the method then returns,
            // so no further children are visited in this pass.
            if (isLastItem(view, parent)) {
                if (footerDivider != null) {
                    int top = view.getBottom() + params.bottomMargin;
                    int bottom = top + footerDivider.getIntrinsicHeight();
                    footerDivider.setBounds(left, top, right, bottom);
                    footerDivider.draw(c);
                }
                return;
            }

            Drawable d = viewTypeDrawables.get(viewType);
            if (d != null) {
                // Starts below the bottom margin, which matches the outRect.bottom space reserved
                // in getItemOffsets.
                int top = view.getBottom() + params.bottomMargin;
                int bottom = top + d.getIntrinsicHeight();
                d.setBounds(left, top, right, bottom);
                d.draw(c);
            }

            if (isFirstItem(view, parent) && headerDivider != null) {
                // The header is drawn upward from the item's top margin into the outRect.top
                // space.
                int bottom = view.getTop() - params.topMargin;
                int top = bottom - headerDivider.getIntrinsicHeight();
                headerDivider.setBounds(left, top, right, bottom);
                headerDivider.draw(c);
            }
        }
    }

    private boolean isFirstItem(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == 0;
    }

    private boolean isLastItem(View view, RecyclerView parent) {
        // Compares against the adapter's count minus one, so the footer follows the adapter's last
        // position rather than the last child on screen.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }
}
