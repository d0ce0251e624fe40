// Stand-in for the ad SDK's remote config response mapper (not in the tree, not served).
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config

class ConfigMapper {
    fun transform(values: Map<String, String>): Config = Config(HashMap(values))
}
