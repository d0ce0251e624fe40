// Stand-in for the ad SDK's pop toolbar view (not in the tree, not served): a title and right-hand menu
// icons (framework icons).
package com.zenvitec.buzzad.benefit.pop.toolbar

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

class PopToolbar(context: Context) : LinearLayout(context) {
    enum class Messages(val iconResId: Int) {
        Potto(android.R.drawable.ic_menu_today),
        Roulette(android.R.drawable.ic_menu_rotate),
        Inquiry(android.R.drawable.ic_menu_help),
        Settings(android.R.drawable.ic_menu_preferences),
    }

    private val titleView = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun buildDefaultMenuItemView(message: Messages, activity: Activity): PopMenuImageView =
        PopMenuImageView(activity, message.iconResId)

    fun addRightMenuButton(menuItem: PopMenuImageView) {
        addView(menuItem)
    }
}
