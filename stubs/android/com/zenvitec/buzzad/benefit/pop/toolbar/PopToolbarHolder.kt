// Stand-in for the ad SDK's pop toolbar holder interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.toolbar

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder

interface PopToolbarHolder : FeedToolbarHolder {
    fun setNotificationBadgeVisibility(menuItemType: PopMenuItemType, visible: Boolean)

    fun setCountNotificationBadgeVisibility(menuItemType: PopMenuItemType, count: Int)
}
