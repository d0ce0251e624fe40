// Stand-in for the ad SDK's native ad loader (not in the tree, not served): fetches no ads.
package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.network.ApiException

class NativeAdLoader(private val unitId: String) {
    interface OnAdLoadedListener {
        fun onAdLoaded(ad: NativeAd)

        fun onLoadError(error: AdError)
    }

    fun loadAd(listener: OnAdLoadedListener) {
        listener.onLoadError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
    }
}
