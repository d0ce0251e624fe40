// Stand-in for the ad SDK's feed error view holder interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.view.View

interface FeedErrorViewHolder {
    fun getErrorView(activity: Activity): View
}
