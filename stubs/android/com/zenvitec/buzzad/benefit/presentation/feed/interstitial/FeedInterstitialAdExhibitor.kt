// Stand-in for the ad SDK's interstitial host interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

interface FeedInterstitialAdExhibitor {
    fun showInterstitialAd(unitId: String)

    fun closeInterstitialAd()
}
