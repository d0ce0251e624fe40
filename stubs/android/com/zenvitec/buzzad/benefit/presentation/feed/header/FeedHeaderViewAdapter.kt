// Stand-in for the ad SDK's feed header adapter interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface FeedHeaderViewAdapter {
    fun onCreateView(context: Context, parent: ViewGroup?): View

    fun onBindView(view: View, reward: Int)

    fun onDestroyView()
}
