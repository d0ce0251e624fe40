// Stand-in for the ad SDK's remote config parameters (not in the tree, not served).
package com.zenvitec.lib.config

data class ConfigParams(
    val appId: String,
    val unitId: String,
    val ifa: String? = null,
    val sdkVersion: String? = null,
    val sdkName: String? = null,
    val sdkVersionCode: Int = 0,
    val authToken: String? = null,
)
