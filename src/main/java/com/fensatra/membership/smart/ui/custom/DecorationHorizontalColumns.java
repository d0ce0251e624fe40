package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Offsets for a horizontal list, from dimension resources: firstMargin before the first item,
 * lastMargin after the last one and itemMargin between items. With vertical the first and last
 * margins are also set above and below each item.
 */
public class DecorationHorizontalColumns extends RecyclerView.ItemDecoration {

    private final int firstMargin;
    private final int lastMargin;
    private final int itemMargin;
    private final boolean vertical;

    public DecorationHorizontalColumns(Context context, int firstMarginRes, int lastMarginRes, int itemMarginRes) {
        this(context, firstMarginRes, lastMarginRes, itemMarginRes, false);
    }

    public DecorationHorizontalColumns(Context context, int firstMarginRes, int lastMarginRes, int itemMarginRes, boolean vertical) {
        this.firstMargin = context.getResources().getDimensionPixelSize(firstMarginRes);
        this.lastMargin = context.getResources().getDimensionPixelSize(lastMarginRes);
        this.itemMargin = context.getResources().getDimensionPixelSize(itemMarginRes);
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.left = position == 0 ? firstMargin : itemMargin / 2;
        outRect.right = position == count - 1 ? lastMargin : itemMargin / 2;
        if (vertical) {
            outRect.top = firstMargin;
            outRect.bottom = lastMargin;
        }
    }
}
