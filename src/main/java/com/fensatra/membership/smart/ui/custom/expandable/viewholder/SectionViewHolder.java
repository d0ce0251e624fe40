package com.fensatra.membership.smart.ui.custom.expandable.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a section row of an expandable section list (SectionListAdapter). The adapter calls
 * expand or collapse when a click opens or closes the section; the animateXxxDef helpers turn an
 * arrow image half a turn.
 */
public class SectionViewHolder extends RecyclerView.ViewHolder {

    private static final int ARROW_DURATION = 200;

    private View mAnimatedArrow;

    public SectionViewHolder(View itemView) {
        super(itemView);
    }

    public void expand() {
    }

    public void collapse() {
    }

    /** Shows the arrow drawable and turns it from pointing down to pointing up. */
    public void animateExpandDef(int arrowResId, ImageView arrow) {
        rotate(arrowResId, arrow, 0f, 180f);
    }

    /** Shows the arrow drawable and turns it back from pointing up to pointing down. */
    public void animateCollapseDef(int arrowResId, ImageView arrow) {
        rotate(arrowResId, arrow, 180f, 0f);
    }

    private void rotate(int arrowResId, ImageView arrow, float from, float to) {
        if (arrow == null) {
            return;
        }
        mAnimatedArrow = arrow;
        arrow.animate().cancel();
        arrow.setBackgroundResource(arrowResId);
        arrow.setRotation(from);
        arrow.animate().rotation(to).setDuration(ARROW_DURATION).start();
    }

    /** Called before the row is bound again: the bind sets the arrow for the section's state. */
    public void resetArrow() {
        if (mAnimatedArrow != null) {
            mAnimatedArrow.animate().cancel();
            mAnimatedArrow.setRotation(0f);
            mAnimatedArrow = null;
        }
    }
}
