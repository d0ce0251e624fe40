// Stand-in for the ad SDK's per-unit feed theme registry (not in the tree, not served): every unit uses the default.
package com.zenvitec.buzzad.benefit.presentation.feed

object FeedThemeManager {
    private val themes = HashMap<String?, BuzzAdFeedTheme>()

    @JvmStatic
    fun get(unitId: String?): BuzzAdFeedTheme = themes[unitId] ?: BuzzAdFeedTheme.getDefault()

    @JvmStatic
    fun set(unitId: String?, theme: BuzzAdFeedTheme) {
        themes[unitId] = theme
    }
}
