// Stand-in for the ad SDK's per-unit feed theme registry (not in the tree, not served): every unit uses the default.
package com.zenvitec.buzzad.benefit.presentation.feed

object FeedThemeManager {
    @JvmStatic
    fun get(unitId: String?): BuzzAdFeedTheme = BuzzAdFeedTheme.getDefault()
}
