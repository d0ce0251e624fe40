// Stand-in for the ad SDK's feed list layout manager (not in the tree, not served): a vertical
// LinearLayoutManager that keeps the scrolled distance.
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FeedLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    private var verticalOffset = 0

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        verticalOffset += scrolled
        return scrolled
    }

    fun getCalculatedVerticalScrollOffset(): Int = verticalOffset
}
