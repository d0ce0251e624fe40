// Stand-in for the ad SDK's bridge point screen configuration (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.bridgepoint

import java.io.Serializable

data class BridgePointConfig(
    val title: String? = null,
    val description: String? = null,
    val rewardIcon: Int? = null,
    val highlightedRewardIcon: Int? = null,
    val appCurrencyIcon: Int? = null,
) : Serializable
