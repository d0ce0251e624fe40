// Stand-in for the ad SDK's native ad event callbacks (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

interface NativeAdEventListener {
    fun onImpressed(nativeAd: NativeAd)

    fun onClicked(nativeAd: NativeAd)

    fun onRewardRequested(nativeAd: NativeAd)

    fun onRewarded(nativeAd: NativeAd, result: RewardResult)

    fun onParticipated(nativeAd: NativeAd)
}
