/*
 * Holds Pop settings for one unit as a process-wide singleton. After init stores the unit id, each
 * property reads that unit's RemoteConfig from the SDK base on demand; before init, every getter
 * returns its built-in default. update refreshes the remote config and fetches BenefitSettings
 * from the unit manager, caching the result for benefitSettings. Interval keys are stored in
 * minutes and converted to milliseconds here.
 */
package com.zenvitec.buzzad.benefit.pop.util

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.RemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.math.round

class PopRemoteConfig private constructor() {
    private lateinit var unitId: String
    private var fetchedBenefitSettings: BenefitSettings? = null

    /**
     * Until init has run, hasUnitId is false and no RemoteConfig lookup happens, so each property
     * here returns its listed default.
     */
    val pottoAvailable: Boolean
        get() = if (!hasUnitId()) true else remoteConfig.getBoolean(
            "buzzad_pop_potto_available",
            true
        )
    val popTutorialUrl: String
        get() = if (!hasUnitId()) "" else remoteConfig.getString(
            "buzzad_pop_tutorial_url",
            ""
        )
    /**
     * The remote value is in minutes, so 5 becomes 5 * 60 * 1000 = 300000 ms.
     */
    val popFrequencyMaxInterval: Long
        get() = if (!hasUnitId()) 0 else remoteConfig.getLong(
            "buzzad_pop_frequency_max_interval_min",
            0L
        ) * 60 * 1000
    val popFrequencyMinInterval: Long
        get() = if (!hasUnitId()) 0 else remoteConfig.getLong(
            "buzzad_pop_frequency_min_interval_min",
            0L
        ) * 60 * 1000
    val popFrequencyMinAdsCount: Long
        get() = if (!hasUnitId()) 0 else remoteConfig.getLong(
            "buzzad_pop_frequency_min_ads_count",
            0
        )
    val motionEnabled: Boolean
        get() = if (!hasUnitId()) false else remoteConfig.getBoolean(
            "buzzad_pop_motion_enabled",
            false
        )

    val customPreviewMessageEnabled: Boolean
        get() = if (!hasUnitId()) false else remoteConfig.getBoolean(
            "buzzad_pop_custom_preview_message_enabled",
            false
        )

    /**
     * Until a fetch succeeds, this returns a newly built default BenefitSettings on each read.
     */
    val benefitSettings: BenefitSettings
        get() = fetchedBenefitSettings ?: BenefitSettings()

    /**
     * This is looked up on every access, so it follows the current unitId; the getters check
     * hasUnitId first because unitId is a lateinit.
     */
    private val remoteConfig: RemoteConfig
        get() = BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId)

    /**
     * @param defaultValueInMillis 밀리세컨드 값임
     */
    fun getPreviewInterval(defaultValueInMillis: Long): Long {
        // The millisecond default is turned into whole minutes for the lookup by integer division
        // and then scaled back, so 300000 ms goes to 5 and returns as 300000.
        return if (!hasUnitId()) defaultValueInMillis else remoteConfig.getLong(
            "buzzad_pop_preview_interval_min", defaultValueInMillis / 60 / 1000
        ) * 60 * 1000
    }

    /**
     * kotlin.math.round rounds halves to even: a baseReward of 10 with multiplier 1.25 gives 12.5
     * and returns 12, while 1.35 gives 13.5 and returns 14.
     */
    fun getBaseReward(baseReward: Int): Int {
        // Remote Config 값이 없을 때도 baseReward 로 동작하도록 weight default 값을 설정함
        return if (!hasUnitId()) baseReward else round(baseReward * remoteConfig.getDouble(
            "buzzad_pop_base_reward_multiplier",
            1.0
        )).toInt()
    }

    /**
     * Setting the unit id enables every getter and immediately starts a refresh; calling init
     * again switches to another unit.
     */
    fun init(unitId: String) {
        this.unitId = unitId
        update()
    }

    fun update() {
        if (!hasUnitId()) {
            return
        }
        // A refresh runs when the remote config reports it needs one or when no BenefitSettings
        // have been cached yet, so the settings fetch is tried again on the next update until one
        // succeeds.
        if (remoteConfig.isUpdateRequired() || fetchedBenefitSettings == null) {
            remoteConfig.update()
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onUpdateSubscribed() },
                    { throwable: Throwable ->
                        logUpdateError(
                            throwable
                        )
                    })

            // The settings fetch runs independently of the config update, and doOnSuccess caches
            // the settings before the subscriber callback runs.
            BuzzAdBenefitBase.getInstance().benefitBaseComponent.unitManager()
                .fetchBenefitSettings(unitId)
                .doOnSuccess { benefitSettings -> storeBenefitSettings(benefitSettings) }
                .doOnError { throwable ->
                    logUnitSettingsFetchError(
                        throwable
                    )
                }
                .subscribe(
                    { benefitSettings -> onBenefitSettingsFetched(benefitSettings) },
                    { throwable ->
                        logBenefitSettingsSubscribeError(
                            throwable
                        )
                    })
        }
    }

    private fun onUpdateSubscribed() {}

    private fun onBenefitSettingsFetched(benefitSettings: BenefitSettings) {}

    private fun storeBenefitSettings(benefitSettings: BenefitSettings) {
        this.fetchedBenefitSettings = benefitSettings
    }

    private fun hasUnitId(): Boolean {
        return ::unitId.isInitialized
    }

    private fun logBenefitSettingsSubscribeError(throwable: Throwable) {
        BuzzLog.e(TAG, throwable)
    }

    private fun logUpdateError(throwable: Throwable) {
        BuzzLog.e(TAG, throwable)
    }

    private fun logUnitSettingsFetchError(throwable: Throwable) {
        BuzzLog.e(TAG, "Failure to fetch unit Settings", throwable)
    }

    companion object {
        const val DEFAULT_PROMOTION_POP_FIRST_SHOW_THRESHOLD: Long = 3
        const val DEFAULT_PROMOTION_POP_SHOW_INTERVAL: Long = 5

        private const val TAG: String = "PopRemoteConfig"

        @Volatile
        private var instance: PopRemoteConfig? = null

        @JvmStatic
        fun getInstance(): PopRemoteConfig {
            // Creation is guarded by the companion's lock, so concurrent first calls share one
            // instance.
            synchronized(this) {
                if (instance == null) {
                    instance = PopRemoteConfig()
                }
                return instance!!
            }
        }

        @JvmStatic
        fun setInstance(popRemoteConfig: PopRemoteConfig) {
            instance = popRemoteConfig
        }
    }
}
