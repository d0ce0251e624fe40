// Stand-in for the ad SDK's toolbar menu item (not in the tree, not served): its button and badge.
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout

class ToolbarMenu(val layout: MenuLayout) {
    fun updateNotificationBadge() {
    }
}
