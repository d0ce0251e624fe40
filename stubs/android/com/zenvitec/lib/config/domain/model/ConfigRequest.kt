// Stand-in for the ad SDK's remote config request (not in the tree, not served).
package com.zenvitec.lib.config.domain.model

data class ConfigRequest(
    val appId: String,
    val unitId: String,
    val ifa: String?,
    val sdkVersion: String?,
    val sdkType: String?,
)
