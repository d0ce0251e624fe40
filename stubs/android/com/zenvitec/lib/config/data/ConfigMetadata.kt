// Stand-in for the ad SDK's remote config freshness record (not in the tree, not served): outdated an
// hour after it was made.
package com.zenvitec.lib.config.data

class ConfigMetadata(private val updatedAt: Long = System.currentTimeMillis()) {
    val isOutdated: Boolean
        get() = System.currentTimeMillis() - updatedAt > 60 * 60 * 1000L
}
