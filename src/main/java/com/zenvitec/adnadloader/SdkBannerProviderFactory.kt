/*
 * Builds the banner provider for the ad network named in the load data, and exposes its loading as
 * a Single that succeeds with the provider only after the provider's own load finishes. Each
 * branch first asks SdkIntegrationChecker whether that network's library is present and throws if
 * it is not. Any exception from this choice or from a constructor is logged and turned into an
 * error on the Single. The load subscription is handed to the emitter, so disposing the returned
 * Single also disposes the provider's load.
 */
package com.zenvitec.adnadloader

import android.content.Context
import com.zenvitec.adnadloader.adfit.AdFitBannerProvider
import com.zenvitec.adnadloader.five.FiveBannerProvider
import com.zenvitec.adnadloader.igaworks.IgaworksBannerProvider
import com.zenvitec.adnadloader.igaworks.IgaworksNativeBannerProvider
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single

class SdkBannerProviderFactory {
    fun create(
        context: Context,
        adnAdLoadData: AdnAdLoadData,
    ): Single<SdkBannerProvider> {
        // Nothing runs until subscription, and each subscriber gets a fresh checker and a fresh
        // provider.
        return Single.create { emitter ->
            val integrationChecker = SdkIntegrationChecker()
            val sdkBannerProvider: SdkBannerProvider? =
                try {
                    // Only the four banner network types map to providers; every other type ends
                    // in the else branch and fails.
                    when (adnAdLoadData.type) {
                        AdnAdLoadData.AdnNetwork.ADFIT_BANNER ->
                            if (integrationChecker.hasAdFitBannerIntegrated()) {
                                AdFitBannerProvider(adnAdLoadData)
                            } else {
                                throw IllegalStateException("ADFIT_BANNER is not integrated")
                            }

                        AdnAdLoadData.AdnNetwork.FIVE_BANNER ->
                            if (integrationChecker.hasFiveBannerIntegrated()) {
                                FiveBannerProvider(adnAdLoadData)
                            } else {
                                throw IllegalStateException("FIVE_BANNER is not integrated")
                            }

                        AdnAdLoadData.AdnNetwork.IGAWORKS_BANNER ->
                            if (integrationChecker.hasIgaworksBannerIntegrated()) {
                                IgaworksBannerProvider(adnAdLoadData)
                            } else {
                                throw IllegalStateException("IGAWORKS_BANNER is not integrated")
                            }

                        AdnAdLoadData.AdnNetwork.IGAWORKS_NATIVE ->
                            if (integrationChecker.hasIgaworksNativeIntegrated()) {
                                IgaworksNativeBannerProvider(adnAdLoadData)
                            } else {
                                throw IllegalStateException("IGAWORKS_NATIVE is not integrated")
                            }

                        else -> throw IllegalStateException("Unknown Banner type requested")
                    }
                } catch (e: Exception) {
                    BuzzLog.e("SdkBannerProviderFactory", "Failed to create SdkBannerProvider", e)
                    // tryOnError is used so that an error on an emitter that is already disposed
                    // or terminated is dropped rather than reported as undeliverable.
                    emitter.tryOnError(e)
                    null
                }

            // The provider is null only after the catch has already signalled an error, so this
            // second tryOnError finds the emitter terminated and has no effect.
            if (sdkBannerProvider == null) {
                emitter.tryOnError(IllegalStateException("Unknown Banner type requested"))
            } else {
                emitter.setDisposable(
                    sdkBannerProvider.load(context)
                        .subscribe(
                            {
                                // The success value is the provider itself, which is loaded at
                                // this point.
                                emitter.onSuccess(sdkBannerProvider)
                            },
                            {
                                emitter.tryOnError(it)
                            },
                        ),
                )
            }
        }
    }

    companion object
}
