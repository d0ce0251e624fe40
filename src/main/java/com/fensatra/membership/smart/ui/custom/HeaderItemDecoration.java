/*
 * Draws a sticky section header on top of the list after its rows are drawn. On each draw pass it
 * takes the topmost child's adapter position and asks the StickyHeaderInterface for that item's
 * header position and layout. It then inflates and binds a header view, measures it to the list
 * width and draws it at the top. When the row touching the header's bottom edge is itself a
 * header, the drawn header is shifted up.
 */
package com.fensatra.membership.smart.ui.custom;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the section at the top of the list over the list while it scrolls; the next
 * section's header pushes it up. The adapter says which rows are headers and binds the sticky one.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    public interface StickyHeaderInterface {
        int getHeaderPositionForItem(int itemPosition);

        int getHeaderLayout(int headerPosition);

        void bindHeaderData(View header, int headerPosition);

        boolean isHeader(int itemPosition);

        /** False keeps the sticky header from being drawn. */
        boolean isScroll();
    }

    private final StickyHeaderInterface mListener;

    public HeaderItemDecoration(RecyclerView recyclerView, StickyHeaderInterface listener) {
        mListener = listener;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        View topChild = parent.getChildAt(0);
        if (topChild == null || !mListener.isScroll()) {
            return;
        }
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = mListener.getHeaderPositionForItem(topChildPosition);
        // A new header view is inflated and bound on every draw pass, never cached.
        View header = LayoutInflater.from(parent.getContext()).inflate(mListener.getHeaderLayout(headerPosition), parent, false);
        mListener.bindHeaderData(header, headerPosition);
        fixLayoutSize(parent, header);

        View contactChild = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Picks the first child that crosses the header's bottom edge: its top is at or above
            // that edge and its bottom is below it.
            if (child.getBottom() > header.getBottom() && child.getTop() <= header.getBottom()) {
                contactChild = child;
                break;
            }
        }
        int contactPosition = contactChild == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(contactChild);
        c.save();
        if (contactPosition != RecyclerView.NO_POSITION && mListener.isHeader(contactPosition)) {
            // Example: with a 40 px header and the next header row's top at 25 px, the canvas
            // moves by -15, so the old header's bottom meets the new header's top.
            c.translate(0, contactChild.getTop() - header.getHeight());
        }
        header.draw(c);
        c.restore();
    }

    private void fixLayoutSize(ViewGroup parent, View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        // For a match_parent header the width is exactly the list width minus its horizontal
        // padding; the height spec is unbounded, so the header takes its own height.
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
        view.measure(childWidth, childHeight);
        // Laid out at 0,0 because the view is only drawn onto the canvas and is never added to the
        // list.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
