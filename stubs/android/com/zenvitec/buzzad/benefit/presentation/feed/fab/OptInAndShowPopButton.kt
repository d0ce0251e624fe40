// Stand-in for the ad SDK's floating "opt in and show pop" button (not in the tree, not served): a text
// button that shows and hides.
package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme

class OptInAndShowPopButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun onScroll(verticalOffset: Int) {
    }

    fun setBuzzAdTheme(theme: BuzzAdFeedTheme) {
    }
}
