/*
 * Draws maxCount circles of radius 3 dp, spaced 6 dp apart and centered in the view. The circle at
 * position is dark gray and the others are light gray. setMaxCount requests a new layout because
 * the wanted width depends on the count, while setPosition only redraws.
 */
package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Page indicator: one dot per page, the current one drawn dark. */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int maxCount;
    private int position;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setMaxCount(int count) {
        maxCount = count;
        requestLayout();
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 1 with 4 dots: 4 × 6 + 3 × 6 = 42 px plus padding; 0 dots give just
        // the padding.
        int width = (int) (maxCount * 2 * radius + Math.max(0, maxCount - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = maxCount * 2 * radius + Math.max(0, maxCount - 1) * gap;
        // Centered against the full view width with padding ignored; x starts at the first
        // circle's center.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < maxCount; i++) {
            // A position outside 0 to maxCount - 1 leaves every dot light gray.
            paint.setColor(i == position ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
