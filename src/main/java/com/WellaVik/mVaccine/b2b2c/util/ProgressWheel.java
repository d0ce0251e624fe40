/*
 * Custom view that draws a stroked arc and a centred text. setProgress and setText each store
 * their value and invalidate, so the next onDraw repaints with it.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The scan screen's progress: an arc of the given angle (0..360) with a text in its middle. */
public final class ProgressWheel extends View {
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private String text = "";

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        arc.setStyle(Paint.Style.STROKE);
        // The stroke is 12dp converted to pixels; for example, it is 36 px at density 3.
        arc.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
        arc.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        label.setColor(Color.BLACK);
        label.setTextAlign(Paint.Align.CENTER);
        // The text size uses scaledDensity, so it is 20sp and follows the user's font scale.
        label.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(float angle) {
        progress = angle;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the full stroke width on each side, so the stroke, which is centred
        // on the path, stays inside the view.
        float inset = arc.getStrokeWidth();
        // A start angle of -90 puts the start at twelve o'clock, and the sweep runs clockwise; a
        // progress of 90 ends at three o'clock. useCenter false draws only the rim.
        canvas.drawArc(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), -90, progress, false, arc);
        // The y coordinate is the text baseline, so the text sits just above the vertical middle.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, label);
    }
}
