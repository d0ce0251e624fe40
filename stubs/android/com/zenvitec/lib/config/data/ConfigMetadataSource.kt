// Stand-in for the ad SDK's remote config freshness store interface (not in the tree, not served).
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.ConfigParams

interface ConfigMetadataSource {
    fun getConfigMetadata(configParams: ConfigParams): ConfigMetadata?

    fun setConfigMetadata(configParams: ConfigParams, metadata: ConfigMetadata)
}
