// Stand-in for the ad SDK's feed row divider (not in the tree, not served): one pixel between rows.
package com.zenvitec.buzzad.benefit.presentation.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FeedDividerItemDecoration(
    private val feedConfig: FeedConfig,
    private val layoutManager: LinearLayoutManager,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = 1
    }
}
