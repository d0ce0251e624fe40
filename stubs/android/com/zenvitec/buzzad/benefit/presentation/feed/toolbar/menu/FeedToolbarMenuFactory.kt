// Stand-in for the ad SDK's feed toolbar menu factory (not in the tree, not served): an icon button per
// menu kind (framework icons).
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.DefaultMenuLayout

class FeedToolbarMenuFactory : ToolbarMenuFactory {
    private var theme: BuzzAdFeedTheme = BuzzAdFeedTheme.getDefault()

    fun setBuzzAdFeedTheme(theme: BuzzAdFeedTheme) {
        this.theme = theme
    }

    override fun create(context: Context, menuType: MenuType): ToolbarMenu {
        val icon = when (menuType) {
            MenuType.INQUIRY -> android.R.drawable.ic_menu_help
            MenuType.ROULETTE -> android.R.drawable.ic_menu_rotate
            MenuType.SETTINGS -> android.R.drawable.ic_menu_preferences
        }
        return ToolbarMenu(DefaultMenuLayout(context, icon))
    }
}
