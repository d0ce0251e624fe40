// Stand-in for the ad SDK's pop toolbar menu icon (not in the tree, not served): an icon with a dot or
// count badge.
package com.zenvitec.buzzad.benefit.pop.toolbar

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class PopMenuImageView(context: Context, iconResId: Int) : FrameLayout(context) {
    private val badge = TextView(context).apply { visibility = View.GONE }

    init {
        addView(ImageView(context).apply { setImageResource(iconResId) })
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun showNotificationBadge() {
        badge.text = "\u2022"
        badge.visibility = View.VISIBLE
    }

    fun hideNotificationBadge() {
        badge.visibility = View.GONE
    }

    fun showCountNotificationBadge(count: Int) {
        badge.text = count.toString()
        badge.visibility = View.VISIBLE
    }

    fun hideCountNotificationBadge() {
        badge.visibility = View.GONE
    }
}
