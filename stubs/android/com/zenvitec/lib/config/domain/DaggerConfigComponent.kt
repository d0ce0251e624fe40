// Stand-in for the Dagger-generated ConfigComponent (no annotation processing in this build): wires the
// in-tree ConfigModule's providers and data sources into RemoteConfig by hand.
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.config.RemoteConfig
import com.zenvitec.lib.config.data.ConfigLocalDataSource
import com.zenvitec.lib.config.data.ConfigMetadataMemorySource
import com.zenvitec.lib.config.data.ConfigRemoteDataSource
import com.zenvitec.lib.config.data.ConfigRepositoryImpl

class DaggerConfigComponent private constructor(private val module: ConfigModule) {

    fun inject(remoteConfig: RemoteConfig) {
        val repository = ConfigRepositoryImpl(
            ConfigRemoteDataSource(module.provideConfigServiceApi(), module.provideConfigRequest(), module.provideMapper()),
            ConfigLocalDataSource(module.provideSharedPrefs()),
            ConfigMetadataMemorySource(),
        )
        remoteConfig.useCase = ConfigUseCase(repository)
    }

    class Builder {
        private var module: ConfigModule? = null

        fun configModule(module: ConfigModule): Builder {
            // A null module is stored here and fails only in build(); Dagger's generated builder
            // rejects a null module in this setter with a NullPointerException.
            this.module = module
            return this
        }

        fun build(): DaggerConfigComponent = DaggerConfigComponent(module ?: throw IllegalStateException("ConfigModule must be set"))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
