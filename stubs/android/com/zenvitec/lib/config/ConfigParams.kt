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
) {
    class Builder(private val appId: String) {
        private var unitId: String = ""
        private var ifa: String? = null
        private var sdkName: String? = null
        private var sdkVersion: String? = null
        private var sdkVersionCode: Int = 0
        private var authToken: String? = null

        fun unitId(unitId: String?) = apply { this.unitId = unitId ?: "" }

        fun ifa(ifa: String?) = apply { this.ifa = ifa }

        fun sdkName(sdkName: String?) = apply { this.sdkName = sdkName }

        fun sdkVersion(sdkVersion: String?) = apply { this.sdkVersion = sdkVersion }

        fun sdkVersionCode(sdkVersionCode: Int) = apply { this.sdkVersionCode = sdkVersionCode }

        fun authToken(authToken: String?) = apply { this.authToken = authToken }

        fun build() = ConfigParams(appId, unitId, ifa, sdkVersion, sdkName, sdkVersionCode, authToken)
    }
}
