/*
 * Loads an AdFit banner view and later places it in a host layout. load must succeed first: it
 * inflates and requests the banner, and only on success keeps it in the bannerView field. bind,
 * onPause, onResume and onDestroy all act on that field. bind moves the view into the binder's
 * mediaViewContainer, reports it as loaded and forwards later failures and clicks. onDestroy
 * clears the field, so a later bind reports a no-fill failure.
 */
package com.zenvitec.adnadloader.adfit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.SdkBannerProvider
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView
import io.reactivex.Single
import java.io.IOException

class AdFitBannerProvider(private val adnAdLoadData: AdnAdLoadData) : SdkBannerProvider {

    /**
     * Set only by a successful load and cleared by onDestroy; null means there is nothing to bind.
     */
    private var bannerView: BannerAdView? = null

    /**
     * A View may have only one parent, and addView on a still-attached view throws, so this
     * detaches it first.
     */
    private fun removeFromParent(view: View) {
        val parent = view.parent
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        // Without a loaded banner, bind reports failure and returns before touching any views.
        bannerView?.let {
            // bannerView가 있으면 사용할 수 있다는 것이므로, 처리하지 않음
        } ?:run {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
            return
        }
        showAncestorViews(viewBinder)

        // The banner may still sit in a container from an earlier bind, so it is detached before
        // it is added again.
        removeFromParent(bannerView!!)
        viewBinder.mediaViewContainer.removeAllViews()
        viewBinder.mediaViewContainer.addView(bannerView)

        // The ad already loaded in load, so success is reported right away; the listener set next
        // only relays later events such as a failed refresh or a click.
        viewBinder.bannerAdEventListener?.onAdLoaded()
        bannerView?.setAdListener(object : AdListener {
            override fun onAdLoaded() {
            }

            override fun onAdFailed(errorCode: Int) {
                viewBinder.bannerAdEventListener?.onAdFailed(getExceptionFromErrorCode(errorCode))
            }

            override fun onAdClicked() {
                viewBinder.bannerAdEventListener?.onAdClicked()
            }
        })
    }

    override fun load(context: Context): Single<View> {
        // Each subscription inflates a fresh banner; the temporary FrameLayout only supplies
        // layout params because attachToRoot is false.
        return Single.create { emitter ->
            val bannerView = LayoutInflater.from(context)
                .inflate(
                    R.layout.view_adfit_banner,
                    FrameLayout(context),
                    false
                ) as BannerAdView

            bannerView.setAdListener(object : AdListener {
                override fun onAdLoaded() {
                    // The view is stored before the Single succeeds, so a subscriber may call bind
                    // directly from onSuccess.
                    this@AdFitBannerProvider.bannerView = bannerView
                    emitter.onSuccess(bannerView)
                    // The load listener is removed after the first result, so later callbacks from
                    // this view never reach the finished emitter.
                    bannerView.setAdListener(null)
                }

                override fun onAdFailed(errorCode: Int) {
                    emitter.tryOnError(getExceptionFromErrorCode(errorCode))
                    // A failed banner is destroyed and never stored, so bannerView keeps whatever
                    // an earlier successful load set.
                    bannerView.destroy()
                    bannerView.setAdListener(null)
                }

                override fun onAdClicked() {
                }
            })

            bannerView.setTestMode(false)
            bannerView.setClientId(adnAdLoadData.placementId)
            // loadAd runs last, after the listener, test mode and client id are set, so the result
            // reaches the listener above.
            bannerView.loadAd()
        }
    }

    override fun onDestroy() {
        bannerView?.destroy()
        bannerView = null
    }

    /**
     * Pause and resume do nothing until a load has succeeded.
     */
    override fun onPause() {
        bannerView?.pause()
    }

    override fun onResume() {
        bannerView?.resume()
    }

    /**
     * Detaches containerView from its parent. It then walks up from mediaViewContainer and makes
     * it and each View ancestor visible, stopping at the first parent that is not a View.
     */
    private fun showAncestorViews(adnBannerViewBinder: AdnBannerViewBinder) {
        removeFromParent(adnBannerViewBinder.containerView)
        var current: View? = adnBannerViewBinder.mediaViewContainer
        while (current != null) {
            current.visibility = View.VISIBLE
            var parent = current.parent
            if (parent !is View) {
                parent = null
            }
            current = parent as View?
        }
    }

    @Suppress("unused")
    private fun hideChildViews(viewGroup: ViewGroup) {
        val count: Int = viewGroup.getChildCount()
        if (0 < count) {
            var i = 0
            while (true) {
                val child: View = viewGroup.getChildAt(i)
                child.visibility = View.GONE
                if (child is ViewGroup) {
                    hideChildViews(child as ViewGroup)
                }
                i++
                if (i >= count) break
            }
        }
    }

    /**
     * 202 becomes an IOException and the other listed codes an IllegalStateException. Any other
     * code, for example 404, becomes a plain Exception. Each message ends with the code.
     */
    private fun getExceptionFromErrorCode(errorCode: Int): Exception {
        return when (errorCode) {
            202 -> IOException("Failed to request ad due to network problem: $errorCode")
            501 -> IllegalStateException("Failed to load ads: $errorCode")
            601 -> IllegalStateException("Unknown error has occurred in the SDK: $errorCode")
            301 -> IllegalStateException("Received invalid data type: $errorCode")
            302 -> IllegalStateException("No Fill: $errorCode")
            else -> Exception("Unknown Error: $errorCode")
        }
    }
}
