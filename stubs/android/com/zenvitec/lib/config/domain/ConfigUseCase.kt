// Stand-in for the ad SDK's remote config use case (not in the tree, not served): typed reads of the
// stored values, falling back to the default when a value is missing or malformed.
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single

class ConfigUseCase(private val repository: ConfigRepository) {
    fun update(configParams: ConfigParams): Completable = repository.update(configParams)

    fun fetchConfigs(unitId: String): Single<Config> = repository.fetchConfigs(unitId)

    fun isUpdateRequired(configParams: ConfigParams): Boolean = repository.isUpdateRequired(configParams)

    fun getString(unitId: String, key: String, defaultValue: String): String =
        repository.getConfig(unitId, key).ifEmpty { defaultValue }

    fun getLong(unitId: String, key: String, defaultValue: Long): Long =
        repository.getConfig(unitId, key).toLongOrNull() ?: defaultValue

    fun getBoolean(unitId: String, key: String, defaultValue: Boolean): Boolean =
        repository.getConfig(unitId, key).toBooleanStrictOrNull() ?: defaultValue

    fun getDouble(unitId: String, key: String, defaultValue: Double): Double =
        repository.getConfig(unitId, key).toDoubleOrNull() ?: defaultValue
}
