// Stand-in for the ad SDK's point app configuration model (not in the tree, not served).
package com.zenvitec.lib.point.domain.model

data class PointAppConfig(
    val minRedeemAmount: Int,
    val autoRedeem: Boolean,
    val pointRate: Double,
)
