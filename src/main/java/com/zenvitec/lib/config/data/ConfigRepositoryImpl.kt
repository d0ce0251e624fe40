/*
 * Joins a remote source, a local cache and a metadata store. An update fetches from remote, writes
 * the result to the local cache, then records fresh metadata. Single-value reads use only the
 * cache, while fetchConfigs goes straight to remote and stores nothing.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.ConfigRepository
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class ConfigRepositoryImpl @Inject constructor(
        @param:Named("remote_datasource") private val configRemoteDataSource: ConfigDataSource,
        @param:Named("local_datasource") private val configLocalDataSource: ConfigDataSource,
        private val configMetadataSource: ConfigMetadataSource
) : ConfigRepository {
    override fun update(configParams: ConfigParams): Completable {
        val unitId = configParams.unitId

        // The cache is written before metadata is stored. So if the remote fetch fails, neither
        // step runs. If the cache write throws, no metadata is recorded and the error ends the
        // Completable.
        return configRemoteDataSource.getAllConfig(unitId)
                .doOnSuccess { config -> configLocalDataSource.updateConfig(unitId, config) }
                .doOnSuccess { configMetadataSource.setConfigMetadata(configParams, ConfigMetadata()) }
                .ignoreElement()
    }

    /**
     * If metadata is missing because no update has ever succeeded, an update is always required.
     */
    override fun isUpdateRequired(configParams: ConfigParams): Boolean {
        val configMetadata = configMetadataSource.getConfigMetadata(configParams)
        return configMetadata == null || configMetadata.isOutdated
    }

    override fun getConfig(unitId: String, key: String): String {
        return configLocalDataSource.getValue(unitId, key)
    }

    /**
     * Neither the cache nor the metadata is touched, so isUpdateRequired is not affected.
     */
    override fun fetchConfigs(unitId: String): Single<Config> {
        return configRemoteDataSource.getAllConfig(unitId)
    }

    companion object {
        const val TAG = "ConfigRepositoryImpl"
    }
}
