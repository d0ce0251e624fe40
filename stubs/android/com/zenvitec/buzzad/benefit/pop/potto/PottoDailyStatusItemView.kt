// Stand-in for the ad SDK's potto day cell (not in the tree, not served): the date over the drawn number.
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

class PottoDailyStatusItemView(context: Context) : LinearLayout(context) {
    sealed class PottoDailyStatus {
        object Drawable : PottoDailyStatus()

        class Disabled(val text: String) : PottoDailyStatus()

        class Drawn(val text: String) : PottoDailyStatus()
    }

    private val dateView = TextView(context)
    private val statusView = TextView(context)

    init {
        orientation = VERTICAL
        addView(dateView)
        addView(statusView)
    }

    fun setDate(date: String) {
        dateView.text = date
    }

    fun setDailyStatus(status: PottoDailyStatus) {
        statusView.text = when (status) {
            PottoDailyStatus.Drawable -> "+"
            is PottoDailyStatus.Disabled -> status.text
            is PottoDailyStatus.Drawn -> status.text
        }
    }
}
