/*
 * Returns a Single of the renderer for the given load data, built through a Dagger component
 * created on each call from the app context and that data. Only ADFIT_NATIVE with its library
 * integrated yields a renderer; every other case gets a Single that fails when subscribed.
 */
package com.zenvitec.adnadloader

import android.content.Context
import com.zenvitec.adnadloader.di.DaggerSdkRendererFactoryComponent
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single

class SdkRendererFactory constructor(
    context: Context,
) {
    private val appContext: Context = context
    private val logTag: String = "SdkRendererFactory"

    fun create(adnAdLoadData: AdnAdLoadData): Single<SdkRenderer> {
        val componentFactory = DaggerSdkRendererFactoryComponent.factory()
        val component = componentFactory.create(appContext, adnAdLoadData)
        try {
            when (adnAdLoadData.type) {
                AdnAdLoadData.AdnNetwork.ADFIT_NATIVE ->
                    if (SdkIntegrationChecker().hasAdFitIntegrated()) {
                        return component.getAdFitRenderer()
                    }
            }
        } catch (throwable: Throwable) {
            // Errors from the integration check or the renderer lookup are only logged as
            // warnings, and the method then falls through to the failing Single.
            BuzzLog.w(logTag, "${adnAdLoadData.type} library error: $throwable")
        }
        return Single.create { emitter ->
            emitter.tryOnError(IllegalStateException("${adnAdLoadData.type} is not integrated."))
        }
    }
}
