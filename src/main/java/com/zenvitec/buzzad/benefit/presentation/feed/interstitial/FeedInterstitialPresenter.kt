/*
 * Drives an interstitial ad dialog by obtaining an ad, rendering it through either an SDK renderer
 * or the native view, and deciding when the dialog may close. load() works as a staged dispatcher
 * that is re-entered after each successful step, using the stored ad and sdkRenderer to pick the
 * next step. The requestInFlight and hasError flags are shared across callbacks. init() must run
 * first; otherwise load() does nothing, and clicks and impressions have no campaignInteractor.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import android.view.View
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.lib.BuzzLog

class FeedInterstitialPresenter(
    private val view: FeedInterstitialContract.View
) : FeedInterstitialContract.Presenter {

    companion object {
        private const val TAG = "FeedInterstitialPresenter"
    }

    /**
     * Stays null until init(), so isInitialized() and load() both depend on it.
     */
    private var unitId: String? = null

    private var ad: Ad? = null
    private var nativeAd: NativeAd? = null

    private var sdkRenderer: SdkRenderer? = null
    private var impressionTracker: ImpressionTracker? = null
    private var campaignInteractor: CampaignInteractor? = null

    /**
     * Set by showError() and cleared whenever an ad is shown, so canCloseDialog() lets the user
     * leave after a failure.
     */
    private var hasError = false
    /**
     * Blocks duplicate loader requests and is cleared in every load success and error callback.
     */
    private var requestInFlight = false

    override fun init(unitId: String, launcher: Launcher) {
        this.unitId = unitId
        this.initCampaignInteractor(launcher)
    }

    override fun isInitialized(): Boolean {
        return unitId != null
    }

    /**
     * Example: the first call has ad null, so it goes to loadAd. onAdLoaded stores an SDK ad and
     * calls load again, which has no renderer yet and goes to loadSdkCreative. The ready callback
     * then shows the ad directly.
     */
    override fun load() {
        ad?.let {
            sdkRenderer?.let { renderer ->
                this.showSdkAd(renderer, it)
            } ?: run {
                this.loadSdkCreative(it)
            }
        } ?: run {
            unitId?.let {
                this.loadAd(it)
            }
        }
    }

    private fun loadAd(unitId: String) {
        // Whether ADN ads can load decides between the SDK path and the native path for the
        // initial request.
        if (FeedInterstitialAdLoader.canLoadAdnAds()) {
            this.loadSdkAd(unitId)
        } else {
            this.loadNativeAd(unitId)
        }
    }

    private fun loadSdkAd(unitId: String) {
        // Skips when a request is pending or an SDK ad is already held. The native path checks
        // nativeAd instead.
        if (requestInFlight || ad != null) return

        requestInFlight = true
        FeedInterstitialAdLoader.loadSdkAd(unitId).subscribe(
            { this.onAdLoaded(it) },
            { this.onSdkAdError(it) }
        )
    }

    private fun loadNativeAd(unitId: String) {
        if (requestInFlight || nativeAd != null) return

        requestInFlight = true
        FeedInterstitialAdLoader.loadNativeAd(unitId).subscribe(
            { this.onNativeAdLoaded(it) },
            { this.onNativeAdError(it) }
        )
    }

    private fun onAdLoaded(ad: Ad) {
        this.requestInFlight = false

        // Only SDK creatives are kept on this path; anything else ends in the error state.
        if (ad.creative is CreativeSdk) {
            this.ad = ad
            this.load()
        } else {
            BuzzLog.e(TAG, "Invalid Error Type loaded. Showing error.")
            this.showError()
        }
    }

    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        this.requestInFlight = false

        // A native response carrying an SDK creative is stored as the ad and sent back through
        // load(), so it takes the SDK rendering path instead of being shown natively. If an SDK
        // creative has already failed to load, it is treated as an error instead.
        if (nativeAd.ad.creative is CreativeSdk && this.ad == null) {
            this.ad = nativeAd.ad
            this.load()
        } else if (nativeAd.ad.creative is CreativeSdk) {
            this.showError()
        } else {
            this.nativeAd = nativeAd
            this.showNativeAd(nativeAd)
        }
    }

    private fun onSdkAdError(e: Throwable) {
        BuzzLog.e(TAG, "", e)
        this.requestInFlight = false
        this.showError()
    }

    private fun onNativeAdError(e: Throwable) {
        BuzzLog.e(TAG, "", e)
        this.requestInFlight = false
        this.showError()
    }

    /**
     * Reads the view's context at init time, so the view must already provide it.
     */
    private fun initCampaignInteractor(launcher: Launcher) {
        campaignInteractor = CampaignInteractor(
            view.getInterstitialContext(),
            BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher,
            launcher
        )
    }

    /**
     * Click beacons are sent here only for SDK creatives.
     */
    override fun onClicked(ad: Ad) {
        if (ad.creative is CreativeSdk) {
            campaignInteractor?.callClickBeacons(ad.clickBeacons)
        }
    }

    private fun showError() {
        this.hasError = true
        view.showError()
    }

    private fun initImpressionTracker() {
        // Watches the interstitial view and reports the first impression to onImpressed.
        impressionTracker = ImpressionTracker(view.getInterstitialView(), ImpressionTracker.OnImpressListener {
            this.onImpressed(it)
        })
    }

    private fun onImpressed(view: View) {
        // Uses the stored ad's impression URLs, or an empty list if no ad is held.
        campaignInteractor?.impress(ad?.impressionUrls ?: emptyList())
    }

    private fun loadSdkCreative(ad: Ad) {
        // A non-SDK creative returns here without showing the loading indicator.
        if (ad.creative !is CreativeSdk) return
        val creative = ad.creative as CreativeSdk

        view.showLoading()
        FeedInterstitialAdLoader.loadAdFromSdk(
            view.getInterstitialContext(),
            creative
        ).subscribe(
            { onSdkRendererReady(ad, it) },
            { onAdnLoadFailed(it) }
        )
    }

    private fun onSdkRendererReady(ad: Ad, sdkRenderer: SdkRenderer) {
        this.sdkRenderer = sdkRenderer
        this.showSdkAd(sdkRenderer, ad)
        this.view.hideLoading()
    }

    /**
     * The stored ad stays set, so a native fallback that again carries an SDK creative ends in
     * showError rather than looping.
     */
    private fun onAdnLoadFailed(e: Throwable) {
        BuzzLog.e(TAG, "Failed to load ADN ads.", e)
        this.view.hideLoading()
        // Fall back to a native ad
        unitId?.let {
            this.loadNativeAd(it)
        } ?: run {
            this.showError()
        }

    }

    private fun showSdkAd(sdkRenderer: SdkRenderer, ad: Ad) {
        this.hasError = false
        view.showAd(sdkRenderer, ad)
        this.initImpressionTracker()
    }

    private fun showNativeAd(nativeAd: NativeAd) {
        this.hasError = false
        view.showAd(nativeAd)
    }

    /**
     * Closing is allowed after an error, or once the SDK tracker or the native ad has recorded an
     * impression.
     */
    override fun canCloseDialog(): Boolean {
        return this.hasError || (impressionTracker?.isImpressed ?: false) || (nativeAd?.isImpressed ?: false)
    }

    /**
     * Releases the tracker and the renderer; the native ad is not released here.
     */
    override fun onDestroy() {
        impressionTracker?.destroy()
        sdkRenderer?.destroy()
    }
}
