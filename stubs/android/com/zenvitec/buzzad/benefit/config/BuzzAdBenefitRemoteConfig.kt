// Stand-in for the ad SDK's remote config provider interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.config

import com.zenvitec.lib.config.RemoteConfig

interface BuzzAdBenefitRemoteConfig {
    fun getUnitConfig(unitId: String?): RemoteConfig
}
