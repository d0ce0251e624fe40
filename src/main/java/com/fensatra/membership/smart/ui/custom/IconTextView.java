/*
 * Builds a horizontal row in code: a TextView label and a small red dot, six density-scaled pixels
 * square, which starts hidden. setNewIcon changes only the dot's visibility.
 */
package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu label with a "new" mark beside it that setNewIcon shows or hides.
 */
public class IconTextView extends LinearLayout {

    private final TextView mText;
    private final View mNewIcon;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        mText = new TextView(context);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Example: at density 2.0 the dot is 12 px square; the cast truncates, so at density 1.75
        // the 10.5 becomes 10.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mNewIcon = new View(context);
        mNewIcon.setBackground(dot);
        // GONE rather than INVISIBLE, so a hidden dot takes no width and the row is only as wide
        // as the label.
        mNewIcon.setVisibility(GONE);
        addView(mNewIcon, new LayoutParams(size, size));
    }

    public void setNewIcon(boolean isNew) {
        mNewIcon.setVisibility(isNew ? VISIBLE : GONE);
    }
}
