// Stand-in for the ad SDK's new-design pop toolbar holder (not in the tree, not served): a feed toolbar
// whose title shows the total reward with its point unit.
package com.zenvitec.buzzad.benefit.pop.toolbar

import android.app.Activity
import android.content.Context
import android.view.View
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbar
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder

class DefaultPopToolbarHolderNew : FeedToolbarHolder {
    lateinit var toolbar: FeedToolbar

    override fun getView(activity: Activity, unitId: String): View {
        toolbar = FeedToolbar(activity)
        toolbar.title = buildTitleTextWithoutPointInfo(activity)
        return toolbar
    }

    override fun onTotalRewardUpdated(totalReward: Int) {
    }

    override fun onFeedInit(activity: Activity) {
    }

    fun buildTitleTextWithPointInfo(context: Context, totalReward: Int, pointUnit: String): CharSequence =
        "${context.getString(R.string.bz_feed_toolbar_title)} $totalReward$pointUnit"

    fun buildTitleTextWithoutPointInfo(context: Context): CharSequence = context.getString(R.string.bz_feed_toolbar_title)
}
