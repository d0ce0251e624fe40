/*
 * Spaces the cells of one item type in a grid-laid RecyclerView so that a fixed-width item sits in
 * each column, with gaps derived from a requested row margin. getItemOffsets filters items by
 * adapter type. setDecoration then turns the parent width, the item's span and the target width
 * into spare space per column. It picks one of three offset routines by comparing rowMargin with
 * the smallest and largest gap that space can give.
 */
package com.fensatra.membership.smart.ui.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.ui.search.TotalSearchSectionAdapter;

public class DecorationTotalSearchGrid extends RecyclerView.ItemDecoration {

    /**
     * Width each item is meant to keep, in the same units as parent.getWidth(); the spare space
     * per column is measured against it.
     */
    int rowWidth;
    /**
     * Requested gap between neighbouring items, used horizontally and, halved on each side,
     * vertically.
     */
    int rowMargin;
    /**
     * Only items whose adapter item type equals this value are spaced.
     */
    int mItemType;

    public DecorationTotalSearchGrid(int itemType, int rowWidth, int rowMargin) {
        this.mItemType = itemType;
        this.rowWidth = rowWidth;
        this.rowMargin = rowMargin;

    }

    private void setDecoration(Rect outRect, RecyclerView parent, int position, int rowWidth, int rowMargin) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();

        final int spanSizeCalculated = lookup.getSpanSize(position);
        // Columns and column index are counted in units of this item's own span size: with 6 spans
        // and span size 2 there are 3 columns, and span index 4 becomes column 2.
        final int spanCountCalculated = layoutManager.getSpanCount() / spanSizeCalculated;
        final int spanIndexCalculated = lookup.getSpanIndex(position, layoutManager.getSpanCount()) / spanSizeCalculated;

        // Space left in one column after the item width
        final int totalMarginWidth = (parent.getWidth() / spanCountCalculated) - rowWidth;
        // Example: width 1080, 3 columns and rowWidth 300 give totalMarginWidth 360 - 300 = 60,
        // itemTotalMargin (1 * 60) / 2 = 30 and maxItemTotalMargin (60 * 3) / 2 = 90.
        final int itemTotalMargin = ((spanCountCalculated - 2) * totalMarginWidth) / (spanCountCalculated - 1);
        final int maxItemTotalMargin = (totalMarginWidth * spanCountCalculated) / (spanCountCalculated - 1);

        // With the numbers above, a rowMargin of 30 or less takes the minimum case, one above 90
        // takes the maximum case, and anything between is used as given.
        if (rowMargin <= itemTotalMargin) {
            setMinMarginCase(outRect, spanCountCalculated, totalMarginWidth, spanIndexCalculated, itemTotalMargin);
        } else if (rowMargin > maxItemTotalMargin) {
            setMaxMargin(outRect, spanCountCalculated, totalMarginWidth, spanIndexCalculated, maxItemTotalMargin);
        } else {
            setRowMarginCase(outRect, spanCountCalculated, totalMarginWidth, spanIndexCalculated);
        }
    }

    /**
     * Pushes the edge columns flush to the parent edges and puts the spare space between items;
     * with 3 columns and totalMarginWidth 60 the left/right offsets are 0/60, 30/30 and 60/0,
     * which makes 90-wide gaps.
     */
    private void setMaxMargin(Rect outRect, int spanCountCalculated, int totalMarginWidth, int spanIndexCalculated, int maxItemTotalMargin) {
        if (spanIndexCalculated == 0) {
            outRect.left = 0;
            outRect.right = totalMarginWidth;
        } else if (spanIndexCalculated == (spanCountCalculated - 1)) {
            outRect.left = totalMarginWidth;
            outRect.right = 0;
        } else {
            if (spanCountCalculated == 3) {
                outRect.left = outRect.right = (totalMarginWidth / 2);
            } else {
                // Odd inner columns keep half the maximum gap on their right and even ones on
                // their left, so an odd column and the even column after it face each other with
                // one full gap.
                if (spanIndexCalculated % 2 == 1) {
                    outRect.left = totalMarginWidth - (maxItemTotalMargin / 2);
                    outRect.right = (maxItemTotalMargin / 2);
                } else if (spanIndexCalculated % 2 == 0) {
                    outRect.left = (maxItemTotalMargin / 2);
                    outRect.right = totalMarginWidth - (maxItemTotalMargin / 2);
                }
            }
        }

        // Each side gets half, so stacked rows end up maxItemTotalMargin apart, one less when that
        // value is odd.
        outRect.top = outRect.bottom = (maxItemTotalMargin / 2);
    }

    /**
     * Edge columns take all their spare space on the outer side; with 3 columns and
     * totalMarginWidth 60 the offsets are 60/0, 30/30 and 0/60, which leaves 30-wide gaps.
     */
    private void setMinMarginCase(Rect outRect, int spanCountCalculated, int totalMarginWidth, int spanIndexCalculated, int itemTotalMargin) {
        if (spanIndexCalculated == 0) {
            outRect.left = totalMarginWidth;
            outRect.right = 0;
        } else if (spanIndexCalculated == (spanCountCalculated - 1)) {
            outRect.left = 0;
            outRect.right = totalMarginWidth;
        } else {
            if (spanCountCalculated == 3) {
                outRect.left = itemTotalMargin;
                outRect.right = itemTotalMargin;
            } else {
                if (spanIndexCalculated % 2 == 1) {
                    outRect.left = itemTotalMargin;
                    outRect.right = itemTotalMargin / 2;
                } else if (spanIndexCalculated % 2 == 0) {
                    outRect.left = itemTotalMargin / 2;
                    outRect.right = itemTotalMargin;
                }
            }
        }

        outRect.top = outRect.bottom = (itemTotalMargin / 2);
    }

    /**
     * With 3 columns, totalMarginWidth 60 and rowMargin 50, column 0 gets right 20 and left 40 and
     * the middle gets 30/30, so the gap is 20 + 30 = 50; each edge column's left and right still
     * add up to totalMarginWidth.
     */
    private void setRowMarginCase(Rect outRect, int spanCountCalculated, int totalMarginWidth, int spanIndexCalculated) {
        // rowMargin lies between the minimum and the maximum margin
        if (spanIndexCalculated == 0) {
            if (spanCountCalculated == 3) {
                outRect.right = (rowMargin - (totalMarginWidth / 2));
                outRect.left = totalMarginWidth - outRect.right;
            } else {
                outRect.right = rowMargin - (totalMarginWidth - (rowMargin / 2));
                outRect.left = totalMarginWidth - outRect.right;
            }
        } else if (spanIndexCalculated == (spanCountCalculated - 1)) {
            if (spanCountCalculated == 3) {
                outRect.left = (rowMargin - (totalMarginWidth / 2));
                outRect.right = totalMarginWidth - outRect.left;
            } else {
                outRect.left = rowMargin - (totalMarginWidth - (rowMargin / 2));
                outRect.right = totalMarginWidth - outRect.left;
            }
        } else {
            if (spanCountCalculated == 3) {
                outRect.left = outRect.right = (totalMarginWidth / 2);
            } else {
                if (spanIndexCalculated % 2 == 1) {
                    outRect.left = totalMarginWidth - (rowMargin / 2);
                    outRect.right = (rowMargin / 2);
                } else if (spanIndexCalculated % 2 == 0) {
                    outRect.left = (rowMargin / 2);
                    outRect.right = totalMarginWidth - (rowMargin / 2);
                }
            }
        }

        outRect.top = (rowMargin / 2);
        outRect.bottom = (rowMargin / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Requires a GridLayoutManager and a TotalSearchSectionAdapter; the adapter splits the raw
        // view type into a separate view type and item type.
        int position = parent.getChildAdapterPosition(view);
        TotalSearchSectionAdapter mAdapter = (TotalSearchSectionAdapter) parent.getAdapter();
        int itemViewType = mAdapter.getItemViewType(position);
        int viewType = mAdapter.getViewType(itemViewType);
        int itemType = mAdapter.getItemType(itemViewType);

        // Only view type 7 cells of the configured item type get spacing; every other cell gets
        // zero offsets.
        if (mItemType == itemType && viewType == 7) {
            setDecoration(outRect, parent, position, rowWidth, rowMargin);
        } else {
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
        }
    }
}
