// Stand-in for the ad SDK's theme base (ZenvitecTheme; not in the tree, not served): colours come from the
// app theme's colorPrimary; the reward icon is a framework star.
package com.zenvitec.buzzad.benefit.presentation.theme

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

open class ZenvitecTheme<T : ZenvitecTheme<T>> {

    open val rewardIcon: Int = android.R.drawable.star_on

    open fun colorPrimary(context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorPrimary, value, true)
        return value.data
    }

    /** The primary colour mixed half way to white. */
    open fun colorPrimaryLighter(context: Context): Int {
        val c = colorPrimary(context)
        return Color.rgb(
            (Color.red(c) + 255) / 2,
            (Color.green(c) + 255) / 2,
            (Color.blue(c) + 255) / 2,
        )
    }
}
