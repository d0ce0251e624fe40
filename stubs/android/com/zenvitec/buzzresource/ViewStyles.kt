// Stand-in for the ad SDK resource module's view helpers (not in the tree, not served).
@file:JvmName("ViewStyles")

package com.zenvitec.buzzresource

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView
import com.google.android.material.snackbar.Snackbar

/** Greys the image out (0) or shows it in full colour (1). */
fun setImageViewSaturation(imageView: ImageView, saturation: Float) {
    imageView.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(saturation) })
}

/** The material look is the theme's default; nothing to add. */
fun materialStyle(snackbar: Snackbar, context: Context) {
}
