/*
 * Dagger module that builds the config feature's dependencies from a Context and ConfigParams. It
 * supplies an API client aimed at the base server URL with default headers, a request describing
 * this app and SDK, private shared preferences, a mapper and a scheduler. The nested abstract
 * module binds the repository and data-source interfaces to their implementations. Local and
 * remote sources share one interface and are told apart only by their @Named qualifiers.
 */
package com.zenvitec.lib.config.domain

import android.content.Context
import android.content.SharedPreferences
import com.zenvitec.config.api.ConfigServiceApi
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.data.ConfigDataSource
import com.zenvitec.lib.config.data.ConfigLocalDataSource
import com.zenvitec.lib.config.data.ConfigMapper
import com.zenvitec.lib.config.data.ConfigMetadataMemorySource
import com.zenvitec.lib.config.data.ConfigMetadataSource
import com.zenvitec.lib.config.data.ConfigRemoteDataSource
import com.zenvitec.lib.config.data.ConfigRepositoryImpl
import com.zenvitec.lib.config.domain.model.ConfigRequest
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.lib.header.HeaderBuilder
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Named

@Module(includes = [ConfigModule.ConfigBindingModule::class])
class ConfigModule(
    private val context: Context,
    private val configParams: ConfigParams
) {

    @Provides
    fun provideConfigServiceApi(): ConfigServiceApi {
        // With no scope annotation, Dagger builds a new client, with a fresh URL lookup and fresh
        // headers, each time this is injected.
        return ConfigServiceApi().apply {
            val url = ServerUrlSettings.get(ServerDomain.BASE).getUrl()
            apiClient.basePath = url
            // Each header from provideHeader becomes a default, so every request this client sends
            // carries it.
            provideHeader().forEach { (key, value) -> apiClient.addDefaultHeader(key, value) }
        }
    }

    /**
     * Consumers asking for this qualifier receive Schedulers.io().
     */
    @Named("mainScheduler")
    @Provides
    fun provideMainScheduler(): Scheduler {
        return Schedulers.io()
    }

    @Provides
    fun provideSharedPrefs(): SharedPreferences {
        // MODE_PRIVATE limits the preferences file to this app; the file name comes from the
        // companion constant.
        return context.getSharedPreferences(
            REMOTE_CONFIG_PREFERENCE_NAME,
            Context.MODE_PRIVATE
        )
    }

    @Provides
    fun provideConfigRequest(): ConfigRequest {
        // The request's sdkType is filled from ConfigParams.sdkName.
        return ConfigRequest(
            appId = configParams.appId,
            unitId = configParams.unitId,
            ifa = configParams.ifa,
            sdkVersion = configParams.sdkVersion,
            sdkType = configParams.sdkName
        )
    }

    @Provides
    fun provideMapper(): ConfigMapper {
        return ConfigMapper()
    }

    private fun provideHeader(): Map<String, String> {
        // A null sdkName or sdkVersion is replaced by a fixed fallback string; appId and
        // sdkVersionCode pass through unchanged.
        val header = HeaderBuilder(
            configParams.appId,
            configParams.sdkName ?: "buzz-config",
            configParams.sdkVersion ?: "2.13.2",
            configParams.sdkVersionCode
        )

        // When authToken is present, the headers include it; when it is null, the default headers
        // are built instead.
        return configParams.authToken?.let { token ->
            header.buildHeadersWithAuthToken(context, token)
        } ?: header.buildDefaultHeaders(context)
    }

    @Module
    abstract class ConfigBindingModule {
        /**
         * Binds let Dagger construct the implementation itself and expose it only as its
         * interface.
         */
        @Binds
        abstract fun bindConfigRepository(configRepositoryImpl: ConfigRepositoryImpl): ConfigRepository

        @Binds
        @Named("local_datasource")
        abstract fun bindConfigLocalDataSource(configLocalDataSource: ConfigLocalDataSource): ConfigDataSource

        @Binds
        abstract fun bindConfigMetadataSource(configMetadataMemorySource: ConfigMetadataMemorySource): ConfigMetadataSource

        /**
         * Without this name the two ConfigDataSource bindings would clash in Dagger's graph.
         */
        @Binds
        @Named("remote_datasource")
        abstract fun bindConfigRemoteDataSource(configRemoteDataSource: ConfigRemoteDataSource): ConfigDataSource
    }

    companion object {
        /**
         * Changing this name opens a different preferences file, so previously stored config would
         * no longer be read.
         */
        private const val REMOTE_CONFIG_PREFERENCE_NAME = "configPrefs-v2"
    }
}
