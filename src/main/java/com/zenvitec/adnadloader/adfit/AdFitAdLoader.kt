/*
 * Loads one AdFit native ad per subscription and returns it as an SdkRenderer. It wraps the
 * callback-based loadAd in a Single, wraps the returned binder in an AdFitRenderer, or fails with
 * the error code.
 */
package com.zenvitec.adnadloader.adfit

import com.zenvitec.adnadloader.SdkAdLoader
import com.zenvitec.adnadloader.SdkRenderer
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import io.reactivex.Single
import javax.inject.Inject

class AdFitAdLoader @Inject constructor(
    private val adFitNativeAdRequest: AdFitNativeAdRequest,
    private val adFitNativeAdLoader: AdFitNativeAdLoader
) : SdkAdLoader {

    override fun createRenderer(): Single<SdkRenderer> {
        // Nothing loads until subscription, and each subscriber starts its own loadAd with the
        // same request.
        return Single.create { emitter ->
            adFitNativeAdLoader.loadAd(adFitNativeAdRequest, object : AdFitNativeAdLoader.AdLoadListener {
                override fun onAdLoaded(binder: AdFitNativeAdBinder) {
                    emitter.onSuccess(AdFitRenderer(binder))
                }

                override fun onAdLoadError(errorCode: Int) {
                    // tryOnError drops the error when the subscriber has already disposed, instead
                    // of sending it to RxJava's global error handler.
                    emitter.tryOnError(IllegalStateException("Failure to load AdFit Ad, errorCode: $errorCode"))
                }
            })
        }
    }
}
