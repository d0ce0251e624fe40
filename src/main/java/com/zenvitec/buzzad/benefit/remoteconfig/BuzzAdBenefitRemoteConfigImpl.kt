/*
 * Caches one RemoteConfig for each distinct set of request parameters. Those parameters are the
 * app id, the unit id, the user's ad id, fixed SDK name and version fields, and the current auth
 * token. A new ad id or auth token gives a different key, so a fresh RemoteConfig is created, and
 * the earlier one stays in the map.
 */
package com.zenvitec.buzzad.benefit.remoteconfig

import android.content.Context
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitRemoteConfig
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.RemoteConfig
import javax.inject.Inject

class BuzzAdBenefitRemoteConfigImpl @Inject constructor(
    private val context: Context,
    @AppId private val appId: String,
    private val authManager: AuthManager
) : BuzzAdBenefitRemoteConfig {
    private val remoteConfigs = mutableMapOf<ConfigParams, RemoteConfig>()

    private fun buildConfigParams(unitId: String?): ConfigParams {
        return ConfigParams.Builder(appId)
            .unitId(unitId)
            .ifa(authManager.userProfile.adId)
            .sdkName("BuzzAdBenefit")
            .sdkVersion("3.13.4")
            .sdkVersionCode(41308).authToken(authManager.authToken).build()
    }

    override fun getUnitConfig(unitId: String?): RemoteConfig {
        val configParams = buildConfigParams(unitId)

        // Lookup depends on how ConfigParams defines equality. The entry is created on the first
        // request, so the !! below always finds a value.
        if (!remoteConfigs.containsKey(configParams)) {
            remoteConfigs[configParams] = RemoteConfig(context, configParams)
        }

        return remoteConfigs[configParams]!!
    }
}
