/*
 * Exposes one unit's remote configuration, keyed by the unit id in the given params, and hands
 * every call to an injected use case. Construction first builds a Dagger component from the
 * application context and params and injects the use case, then at once starts an update whose
 * result is dropped. Typed getters pass the unit id, key and default through, so callers read
 * whatever the use case gives back for that unit.
 */
package com.zenvitec.lib.config

import android.content.Context
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.domain.ConfigModule
import com.zenvitec.lib.config.domain.ConfigUseCase
import com.zenvitec.lib.config.domain.DaggerConfigComponent
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class RemoteConfig(
    context: Context,
    configParams: ConfigParams
) {
    private val configParams: ConfigParams

    @Inject
    internal lateinit var useCase: ConfigUseCase

    /**
     * Read from configParams on each access, not stored separately.
     */
    private val unitId: String
        get() = configParams.unitId

    /**
     * Nothing runs until subscribed, and the log calls fire once per subscription. Errors are
     * logged here but still reach the subscriber.
     */
    fun update(): Completable {
        return useCase.update(configParams)
            .doOnComplete {
                BuzzLog.i(
                    TAG,
                    "update remote config successfully"
                )
            }
            .doOnError { t ->
                BuzzLog.e(
                    TAG,
                    "error",
                    t
                )
            }
    }

    fun fetchConfigs(): Single<Config> {
        return useCase.fetchConfigs(unitId)
    }

    fun isUpdateRequired(): Boolean {
        return useCase.isUpdateRequired(configParams)
    }

    fun getString(
        key: String,
        defaultValue: String
    ): String {
        return useCase.getString(unitId, key, defaultValue)
    }

    fun getLong(
        key: String,
        defaultValue: Long
    ): Long {
        return useCase.getLong(unitId, key, defaultValue)
    }

    fun getBoolean(
        key: String,
        defaultValue: Boolean
    ): Boolean {
        return useCase.getBoolean(unitId, key, defaultValue)
    }

    fun getDouble(
        key: String,
        defaultValue: Double
    ): Double {
        return useCase.getDouble(unitId, key, defaultValue)
    }

    /**
     * A fixed literal, not read from build settings.
     */
    fun getSdkVersion(): String {
        return "2.13.2"
    }

    companion object {
        private const val TAG = "RemoteConfig"
    }

    /**
     * configParams must be set before update() reads it, and inject() must run before update()
     * because useCase is lateinit and reading it sooner throws
     * UninitializedPropertyAccessException.
     */
    init {
        this.configParams = configParams

        DaggerConfigComponent.builder()
            .configModule(
                ConfigModule(
                    context.applicationContext,
                    configParams
                )
            )
            .build()
            .inject(this)

        // Results and errors are already logged by update()
        update().subscribe(
            {},
            {}
        )
    }
}
