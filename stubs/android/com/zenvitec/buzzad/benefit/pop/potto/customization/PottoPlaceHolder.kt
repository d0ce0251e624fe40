// Stand-in for the ad SDK's potto placeholder (not in the tree, not served): a line of text per state.
package com.zenvitec.buzzad.benefit.pop.potto.customization

import android.content.Context
import android.view.View
import android.widget.TextView

open class PottoPlaceHolder {
    enum class State { NEVER_PARTICIPATED, FAILED, DRAWABLE, ALREADY_DRAWN, LAST_DAY }

    private var textView: TextView? = null

    open fun getView(context: Context): View = TextView(context).also { textView = it }

    open fun updateView(state: State) {
        textView?.text = state.name
    }
}
