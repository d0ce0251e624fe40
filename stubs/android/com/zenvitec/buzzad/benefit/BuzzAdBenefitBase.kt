// Stand-in for the ad SDK's shared base (BuzzAdBenefitBase; not in the tree, not served): one core and one
// config, filled by the BuzzAdBenefit stand-in's init. No Dagger graph: the base component provides nothing.
package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.di.BenefitBaseComponent
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigImpl
import com.zenvitec.lib.config.RemoteConfig

class BuzzAdBenefitBase private constructor() {

    val core: BuzzAdBenefitCore = BuzzAdBenefitCore()

    @JvmField
    var config: BuzzAdBenefitBaseConfig = BuzzAdBenefitBaseConfig(null)

    fun getConfig(): BuzzAdBenefitBaseConfig = config

    fun setConfig(config: BuzzAdBenefitBaseConfig) {
        this.config = config
    }


    val benefitBaseComponent: BenefitBaseComponent = BenefitBaseComponent()

    private val remoteConfig by lazy {
        BuzzAdBenefitRemoteConfigImpl(core.applicationContext, core.appId ?: "", core.authManager)
    }

    /** The in-tree per-unit remote config (its server is not there, so it keeps defaults). */
    fun getRemoteConfig(unitId: String?): RemoteConfig = remoteConfig.getUnitConfig(unitId)

    companion object {
        private val INSTANCE = BuzzAdBenefitBase()

        @JvmStatic
        fun getInstance(): BuzzAdBenefitBase = INSTANCE

        @get:JvmName("instanceValue")
        val instance: BuzzAdBenefitBase
            get() = INSTANCE
    }
}
