/*
 * Wraps a copied frame list in a one-shot animation whose end is timed rather than observed: start
 * posts onAnimationFinish to the main thread after the total frame time, and nothing here removes
 * that post, so calling stop() does not cancel it.
 */
package com.fensatra.membership.smart.ui.custom;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays the frames of a one-shot AnimationDrawable and reports its start and, after the summed
 * frame durations, its end.
 */
public abstract class CustomAnimationDrawable extends AnimationDrawable {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CustomAnimationDrawable(AnimationDrawable source) {
        for (int i = 0; i < source.getNumberOfFrames(); i++) {
            addFrame(source.getFrame(i), source.getDuration(i));
        }
        setOneShot(true);
    }

    @Override
    public void start() {
        super.start();
        onAnimationStart();
        // Example: three frames of 100 ms each post the finish callback 300 ms after start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAnimationFinish();
            }
        }, frameTotal());
    }

    private int frameTotal() {
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            total += getDuration(i);
        }
        return total;
    }

    public abstract void onAnimationStart();

    public abstract void onAnimationFinish();
}
