// Stand-in for the ad SDK core's bridge point configuration (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.point

data class BuzzAdPointConfig(
    val minRedeemAmount: Int,
    val autoRedeem: Boolean,
    val pointRate: Double,
)
