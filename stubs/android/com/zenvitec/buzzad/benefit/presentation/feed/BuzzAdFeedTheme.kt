// Stand-in for the ad SDK's feed theme (not in the tree, not served): the feed's own colours.
package com.zenvitec.buzzad.benefit.presentation.feed

class BuzzAdFeedTheme {
    /** Takes the pop theme's look; the stand-in feed theme has no colours of its own to change. */
    fun apply(theme: com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme) {
    }

    fun getTabIndicatorColor(): Int = R.color.bz_primary_base

    fun getTabBackgroundColor(): Int = R.color.bz_background_base

    fun getTabTextColorSelector(): Int = R.color.bz_text_disabled

    companion object {
        @JvmStatic
        fun getDefault(): BuzzAdFeedTheme = BuzzAdFeedTheme()
    }
}
