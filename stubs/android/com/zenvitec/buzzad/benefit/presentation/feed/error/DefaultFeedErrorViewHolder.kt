// Stand-in for the ad SDK's default feed error view (not in the tree, not served): a line of text.
package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.feed.R

class DefaultFeedErrorViewHolder : FeedErrorViewHolder {
    override fun getErrorView(activity: Activity): View =
        TextView(activity).apply { setText(R.string.bz_feed_error_view_title) }
}
