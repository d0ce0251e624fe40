// Stand-in for the tooltips library (com.tomergoldst.tooltips, not served): the tip a ToolTipsManager shows.
package com.tomergoldst.tooltips;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the builder's values as they were set, but the manager below never reads the position,
 * gravity or align fields.
 */
public class ToolTip {
    final Context context;
    final View anchorView;
    final ViewGroup rootView;
    final String message;
    final int position;
    int backgroundColor;
    int gravity;
    int align;
    int offsetX;
    int offsetY;
    int textAppearance;

    private ToolTip(Builder b) {
        context = b.context;
        anchorView = b.anchorView;
        rootView = b.rootView;
        message = b.message;
        position = b.position;
        backgroundColor = b.backgroundColor;
        gravity = b.gravity;
        align = b.align;
        offsetX = b.offsetX;
        offsetY = b.offsetY;
        textAppearance = b.textAppearance;
    }

    public View getAnchorView() { return anchorView; }

    public String getMessage() { return message; }

    public static class Builder {
        private final Context context;
        private final View anchorView;
        private final ViewGroup rootView;
        private final String message;
        private final int position;
        private int backgroundColor;
        private int gravity;
        private int align;
        private int offsetX;
        private int offsetY;
        private int textAppearance;

        public Builder(Context context, View anchorView, ViewGroup rootView, String message, int position) {
            this.context = context;
            this.anchorView = anchorView;
            this.rootView = rootView;
            this.message = message;
            this.position = position;
        }

        public Builder setBackgroundColor(int color) { backgroundColor = color; return this; }
        public Builder setGravity(int gravity) { this.gravity = gravity; return this; }
        public Builder setAlign(int align) { this.align = align; return this; }
        public Builder setOffsetX(int offsetX) { this.offsetX = offsetX; return this; }
        public Builder setOffsetY(int offsetY) { this.offsetY = offsetY; return this; }
        public Builder setTextAppearance(int textAppearance) { this.textAppearance = textAppearance; return this; }

        public ToolTip build() { return new ToolTip(this); }
    }
}
