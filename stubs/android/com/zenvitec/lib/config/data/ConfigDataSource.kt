// Stand-in for the ad SDK's remote config data source interface (not in the tree, not served).
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Single

interface ConfigDataSource {
    fun getAllConfig(unitId: String): Single<Config>

    fun updateConfig(unitId: String, config: Config)

    fun getValue(unitId: String, key: String): String
}
