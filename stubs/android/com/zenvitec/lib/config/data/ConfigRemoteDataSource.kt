// Stand-in for the ad SDK's remote config source (not in the tree, not served): the SDK's config server
// is not there, so every fetch fails and the stored (default) values stay in use.
package com.zenvitec.lib.config.data

import com.zenvitec.config.api.ConfigServiceApi
import com.zenvitec.lib.config.domain.model.Config
import com.zenvitec.lib.config.domain.model.ConfigRequest
import io.reactivex.Single
import java.io.IOException

class ConfigRemoteDataSource(
    private val api: ConfigServiceApi,
    private val request: ConfigRequest,
    private val mapper: ConfigMapper,
) : ConfigDataSource {
    override fun getAllConfig(unitId: String): Single<Config> =
        Single.error(IOException("config server ${api.apiClient.basePath} not available"))

    override fun updateConfig(unitId: String, config: Config) {
        throw UnsupportedOperationException("the remote source is read-only")
    }

    override fun getValue(unitId: String, key: String): String = ""
}
