// Stand-in for the ad SDK's feed remote config value (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

data class FeedRemoteConfig(
    val tabNames: List<String>,
    val isTabUiEnabled: Boolean,
    val tabs: List<List<String>>?,
) {
    fun getFilterNames(index: Int): List<String> = tabs?.getOrNull(index) ?: emptyList()
}
