package com.fensatra.membership.smart.ui.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spreads the columns of a GridLayoutManager list whose items are rowWidth wide: the space left
 * in each row goes between the columns (the outer columns touch the list edges) and rowMargin
 * separates the rows. Items spanning the whole row (headers) get no offsets. With includeEdge the
 * leftover space is shared out evenly, the list edges included.
 */
public class DecorationGridColumns extends RecyclerView.ItemDecoration {

    private final int rowWidth;
    private final int rowMargin;
    private final boolean includeEdge;

    public DecorationGridColumns(int rowWidth, int rowMargin) {
        this(rowWidth, rowMargin, false);
    }

    public DecorationGridColumns(int rowWidth, int rowMargin, boolean includeEdge) {
        this.rowWidth = rowWidth;
        this.rowMargin = rowMargin;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        int spanCount = layoutManager.getSpanCount();
        int spanSize = lookup.getSpanSize(position);
        int columns = spanCount / spanSize;
        if (columns <= 1) {
            return;
        }
        int column = lookup.getSpanIndex(position, spanCount) / spanSize;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Space left in one column next to its item.
        int leftover = Math.max(0, width / columns - rowWidth);
        if (includeEdge) {
            // Equal gaps, the edges included: gap = columns * leftover / (columns + 1).
            int gap = columns * leftover / (columns + 1);
            outRect.left = gap - column * (leftover - gap);
            outRect.right = leftover - outRect.left;
        } else {
            // Equal gaps between the columns only: gap = columns * leftover / (columns - 1).
            int gap = columns * leftover / (columns - 1);
            outRect.left = column * (gap - leftover);
            outRect.right = leftover - outRect.left;
        }
        outRect.top = rowMargin / 2;
        outRect.bottom = rowMargin / 2;
    }
}
