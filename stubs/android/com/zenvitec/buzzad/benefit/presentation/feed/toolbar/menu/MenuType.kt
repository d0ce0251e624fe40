// Stand-in for the ad SDK's feed toolbar menu kinds (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

enum class MenuType { INQUIRY, ROULETTE, SETTINGS }
