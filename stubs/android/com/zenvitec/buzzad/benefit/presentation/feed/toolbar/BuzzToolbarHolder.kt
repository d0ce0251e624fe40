// Stand-in for the ad SDK's menu-aware toolbar holder interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType

interface BuzzToolbarHolder : FeedToolbarHolder {
    fun interface MenuClickListener {
        fun onClick(menuType: MenuType)
    }

    fun updateNotificationBadges()

    fun setToolbarMenuFactory(toolbarMenuFactory: FeedToolbarMenuFactory)

    fun setToolbarMenuClickListener(toolbarMenuClickListener: MenuClickListener)
}
