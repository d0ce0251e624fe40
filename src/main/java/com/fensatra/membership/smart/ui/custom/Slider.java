/*
 * Seek bar that adds no behaviour to AppCompatSeekBar; both constructors only pass their arguments
 * to the superclass.
 */
package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** The slider control (a seek bar). */
public class Slider extends AppCompatSeekBar {

    public Slider(Context context) {
        super(context);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
