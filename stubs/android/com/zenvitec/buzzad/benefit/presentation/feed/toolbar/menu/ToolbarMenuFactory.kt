// Stand-in for the ad SDK's toolbar menu factory interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu

interface ToolbarMenuFactory {
    fun create(context: Context, menuType: MenuType): ToolbarMenu?
}
