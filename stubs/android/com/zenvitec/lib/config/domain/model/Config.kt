// Stand-in for the ad SDK's remote config values (not in the tree, not served): key to text.
package com.zenvitec.lib.config.domain.model

data class Config(val values: HashMap<String, String>) {
    fun getValue(key: String): String = values[key] ?: ""
}
