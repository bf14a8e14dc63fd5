/*
 * Adds spacing around RecyclerView items so that gaps between neighbours and at the outer edges
 * come out even. getItemOffsets reads the orientation and span count from the layout manager and
 * caches them in fields. It then works out each item's span size and span index and hands them to
 * applyOffsets. applyOffsets starts every side at half the spacing and raises a side to the full
 * spacing when the matching edge test finds the item on that edge. Positions below headerCount get
 * no spacing; headerCount stays 0 in this class.
 */
package com.zenvira.tlib.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * RecyclerView 添加Item间距
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    /**
     * Integer division rounds down, so an odd spacing of 9 px gives 4 px halves: neighbours end up
     * 8 px apart while the outer edges get 9 px.
     */
    private int halfSpacing;
    private int headerCount;
    private int orientation;
    private int spanCount;

    public SpacingDecoration(final Context context, @DimenRes final int spacingDimen) {
        // -1 marks orientation and span count as not known yet; getItemOffsets fills them in on
        // its first call and keeps them from then on.
        this.orientation = -1;
        this.spanCount = -1;
        this.headerCount = 0;

        spacing = context.getResources().getDimensionPixelSize(spacingDimen);
        halfSpacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // spanCount must be known before getSpanIndex runs, because both the grid lookup and the
        // staggered modulo use it.
        if (orientation == -1)
            orientation = getOrientation(parent);
        if (spanCount == -1)
            spanCount = getSpanCount(parent);

        // The total item count from the layout manager, which the last-row tests use to look ahead
        // to the end of the list.
        int childCount = parent.getLayoutManager().getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);

        // These are worked out before the span check below, so with an unknown layout manager they
        // come back as -1 and then go unused.
        int spanSize = getSpanSize(parent, itemPosition);
        int spanIndex = getSpanIndex(parent, itemPosition);

        /* INVALID SPAN */
        if (spanCount < 1) return;

        /* EDGE CASES */
        if (itemPosition < headerCount) {
            // Header positions keep whatever the superclass put in outRect.
            return;
        }

        /* INSET VALUE */
        applyOffsets(outRect, parent, childCount, itemPosition, spanSize, spanIndex);
    }

    /**
     * With spacing 16 in a vertical 3-column grid, an inner item gets 8 on every side, so two
     * neighbours add up to a 16 gap; an item at span index 0 gets left 16, one ending at column 3
     * gets right 16, the first row gets top 16 and the last row gets bottom 16.
     */
    protected void applyOffsets(final Rect outRect, final RecyclerView parent, final int childCount, final int itemPosition, final int spanSize, final int spanIndex) {
        /* HALF-SPACING ALL AROUND */
        outRect.top = halfSpacing;
        outRect.bottom = halfSpacing;
        outRect.left = halfSpacing;
        outRect.right = halfSpacing;

        // Every edge test gets the same arguments, so a subclass can override any one of them on
        // its own.
        if (isTopEdge(parent, childCount, itemPosition, spanSize, spanIndex))
            outRect.top = spacing;
        if (isLeftEdge(parent, childCount, itemPosition, spanSize, spanIndex))
            outRect.left = spacing;
        if (isRightEdge(parent, childCount, itemPosition, spanSize, spanIndex))
            outRect.right = spacing;
        if (isBottomEdge(parent, childCount, itemPosition, spanSize, spanIndex))
            outRect.bottom = spacing;
    }

    /* LAYOUT HELPERS */
    protected int getSpanCount(final RecyclerView parent) {
        /* BASED ON THE LAYOUT MANAGER, DETERMINE SPAN COUNT */
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager is a subclass of LinearLayoutManager, so the grid test has to come
        // first; otherwise a grid would report one span. An unknown manager gives -1, which makes
        // getItemOffsets leave the item alone.
        if (layoutManager instanceof GridLayoutManager)
            return ((GridLayoutManager) layoutManager).getSpanCount();
        else if (layoutManager instanceof StaggeredGridLayoutManager)
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        else if (layoutManager instanceof LinearLayoutManager)
            return 1;

        /* INVALID VALUE */
        return -1;
    }

    protected int getSpanSize(final RecyclerView parent, final int position) {
        /* BASED ON THE LAYOUT MANAGER, DETERMINE SPAN SIZE */
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A grid asks its SpanSizeLookup, so a full-width item in a 3-span grid returns 3;
        // staggered and linear items always count as one span.
        if (layoutManager instanceof GridLayoutManager)
            return ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(position);
        else if (layoutManager instanceof StaggeredGridLayoutManager)
            return 1;
        else if (layoutManager instanceof LinearLayoutManager)
            return 1;

        /* INVALID VALUE */
        return -1;
    }

    /**
     * A grid asks its lookup for the column inside the row. Staggered takes position modulo
     * spanCount, so position 7 with 3 spans gives 1. A linear list always gives 0.
     */
    protected int getSpanIndex(final RecyclerView parent, final int position) {
        /* BASED ON THE LAYOUT MANAGER, DETERMINE SPAN INDEX */
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
            return ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanIndex(position, spanCount);
        else if (layoutManager instanceof StaggeredGridLayoutManager)
            // 有缺陷，当前的SpanIndex应该是填充形成一行后求余数为其值。
            return position % spanCount;
        else if (layoutManager instanceof LinearLayoutManager)
            return 0;

        /* INVALID VALUE */
        return -1;
    }

    protected int getOrientation(final RecyclerView parent) {
        /* BASED ON THE LAYOUT MANAGER, DETERMINE ORIENTATION */
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A GridLayoutManager takes this first branch, which returns the same orientation the grid
        // branch would. VERTICAL is the default when the manager is none of the known types.
        if (layoutManager instanceof LinearLayoutManager)
            return ((LinearLayoutManager) layoutManager).getOrientation();
        else if (layoutManager instanceof GridLayoutManager)
            return ((GridLayoutManager) layoutManager).getOrientation();
        else if (layoutManager instanceof StaggeredGridLayoutManager)
            return ((StaggeredGridLayoutManager) layoutManager).getOrientation();

        /* DEFAULT ORIENTATION */
        return RecyclerView.VERTICAL;
    }

    /* EDGE CASES HANDLER */
    protected boolean isLeftEdge(final RecyclerView parent, final int childCount, final int itemPosition, final int spanSize, final int spanIndex) {
        // Vertical lists take the left edge from the column. Horizontal lists count the first
        // group of items along the scroll axis as the left edge.
        if (orientation == RecyclerView.VERTICAL)
            return spanIndex == 0;
        else
            return itemPosition == 0 || isInFirstRow(itemPosition < spanCount, parent, itemPosition);
    }

    protected boolean isRightEdge(final RecyclerView parent, final int childCount, final int itemPosition, final int spanSize, final int spanIndex) {
        // In a vertical list, an item is on the right edge when its span ends at the last column:
        // span index 1 with size 2 in a 3-span grid ends at 3.
        if (orientation == RecyclerView.VERTICAL)
            return spanIndex + spanSize == spanCount;
        else
            return isInLastRow(itemPosition >= childCount - spanCount, parent, childCount, itemPosition, spanIndex);
    }

    /**
     * Mirrors isLeftEdge with the axes swapped: top means first row in a vertical list and span
     * index 0 in a horizontal one.
     */
    protected boolean isTopEdge(final RecyclerView parent, final int childCount, final int itemPosition, final int spanSize, final int spanIndex) {
        if (orientation == RecyclerView.VERTICAL)
            return itemPosition == 0 || isInFirstRow(itemPosition < spanCount, parent, itemPosition);
        else
            return spanIndex == 0;
    }

    protected boolean isBottomEdge(final RecyclerView parent, final int childCount, final int itemPosition, final int spanSize, final int spanIndex) {
        // Mirrors isRightEdge with the axes swapped: the last row in a vertical list, and the span
        // reaching the last column in a horizontal one.
        if (orientation == RecyclerView.VERTICAL)
            return isInLastRow(itemPosition >= childCount - spanCount, parent, childCount, itemPosition, spanIndex);
        else
            return spanIndex + spanSize == spanCount;
    }

    /* CALCULATION HELPERS */
    protected boolean isInFirstRow(final boolean condition, final RecyclerView parent, final int itemPosition) {
        // The caller passes position < spanCount as the condition, so the loop walks at most
        // spanCount items.
        int totalSpanRow = 0;
        if (condition) {
            for (int i = itemPosition; i >= 0; i--)
                totalSpanRow += getSpanSize(parent, i);
        }
        // The item is in the first row only if the spans of items 0 through this one fit in one
        // row: with 3 spans and sizes 1, 1, 2, position 2 totals 4 and is left out.
        return condition && totalSpanRow <= spanCount;
    }

    /**
     * The caller passes position >= childCount - spanCount, so the loop sums at most spanCount
     * items from here to the end.
     */
    protected boolean isInLastRow(final boolean condition, final RecyclerView parent, final int childCount, final int itemPosition, final int spanIndex) {
        int totalSpanRow = 0;
        if (condition) {
            for (int i = itemPosition; i < childCount; i++)
                totalSpanRow += getSpanSize(parent, i);
        }
        // True when the remaining items fit in the columns from spanIndex onward. With 7
        // single-span items in 3 columns, position 6 (index 0) sums 1 <= 3 and is last; position 4
        // (index 1) sums 3 > 2 and is not.
        return condition && totalSpanRow <= spanCount - spanIndex;
    }
}
