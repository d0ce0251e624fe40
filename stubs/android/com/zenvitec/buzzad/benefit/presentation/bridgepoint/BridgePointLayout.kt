// Stand-in for the ad SDK's bridge point progress view (not in the tree, not served): one icon per point,
// the first ones marked active.
package com.zenvitec.buzzad.benefit.presentation.bridgepoint

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

class BridgePointLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var icon: Drawable? = null

    fun setTotal(context: Context, total: Int) {
        removeAllViews()
        repeat(total) {
            addView(ImageView(context).apply { setImageDrawable(icon?.constantState?.newDrawable()) })
        }
    }

    fun markPointsActive(count: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).isActivated = i < count
        }
    }

    fun applyCustomRewardIcon(drawable: Drawable) {
        icon = drawable
        for (i in 0 until childCount) {
            (getChildAt(i) as ImageView).setImageDrawable(drawable.constantState?.newDrawable())
        }
    }
}
