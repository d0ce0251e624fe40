// Stand-in for the ad SDK's in-memory remote config freshness store (not in the tree, not served).
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.ConfigParams

class ConfigMetadataMemorySource : ConfigMetadataSource {
    private val metadata = HashMap<ConfigParams, ConfigMetadata>()

    override fun getConfigMetadata(configParams: ConfigParams): ConfigMetadata? = metadata[configParams]

    override fun setConfigMetadata(configParams: ConfigParams, metadata: ConfigMetadata) {
        this.metadata[configParams] = metadata
    }
}
