// Stand-in for the ad SDK's default feed header (not in the tree, not served): shows the total reward.
package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

open class DefaultFeedHeaderViewAdapter : FeedHeaderViewAdapter {
    override fun onCreateView(context: Context, parent: ViewGroup?): View = TextView(context)

    override fun onBindView(view: View, reward: Int) {
        (view as TextView).text = reward.toString()
    }

    override fun onDestroyView() {
    }
}
