/*
 * Binds a NativeAd's creative, title and call-to-action to a NativeAdView and its optional views,
 * and later undoes that binding. The Builder collects the views and creates the binder. bind()
 * fills the views, gives the non-null clickable views to the NativeAdView, and registers a
 * listener that refreshes the reward view on click and one second after participation. The bound
 * ad and listener are kept in fields so that unbind() can detach them.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.media.RewardPresenter
import com.zenvitec.buzzad.benefit.presentation.media.RewardView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

class NativeAdViewBinderNew private constructor(
    private val nativeAdView: NativeAdView,
    private val mediaView: MediaView,
    private val rewardView: RewardView?,
    private val titleTextView: TextView?,
    private val ctaTextView: TextView?,
    private val sponsoredLayout: ViewGroup?,
    private val clickableViews: List<View>) {

    private var boundNativeAd: NativeAd? = null
    private var boundListener: NativeAdEventListener? = null

    fun bind(nativeAd: NativeAd) {
        val ad = nativeAd.ad
        mediaView.creative = ad.creative
        // A RewardPresenter is created only when a reward view was given. Its first bind is posted
        // to that view, so it runs from the view's message queue and not inline in this call.
        val rewardPresenter = rewardView?.let {
            RewardPresenter(rewardView = it).apply {
                it.post { bind(nativeAd) }
            }
        }

        // rewardView and sponsoredLayout may be null. The list keeps those nulls and filterNotNull
        // below drops them, so only views that were set become clickable.
        val defaultClickableViews = mutableListOf(rewardView, mediaView, sponsoredLayout)

        defaultClickableViews.addAll(clickableViews)

        titleTextView?.visibility = View.VISIBLE
        ctaTextView?.visibility = View.VISIBLE

        titleTextView?.text = ad.title
        ctaTextView?.text = ad.callToAction

        defaultClickableViews.apply {
            add(titleTextView)
            add(ctaTextView)
        }

        nativeAdView.mediaView = mediaView
        nativeAdView.clickableViews = defaultClickableViews.filterNotNull()
        nativeAdView.nativeAd = nativeAd

        val listener = object : NativeAdEventListener {
            override fun onImpressed(nativeAd: NativeAd) {}

            override fun onClicked(nativeAd: NativeAd) {
                rewardPresenter?.bind(nativeAd)
            }

            override fun onRewardRequested(nativeAd: NativeAd) {}

            override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {}

            override fun onParticipated(nativeAd: NativeAd) {
                // Handler() with no looper argument uses the calling thread's looper. The reward
                // view is refreshed 1000 ms after participation, while the listener is removed
                // right away, so later events no longer reach this presenter.
                Handler().postDelayed({
                    rewardPresenter?.bind(nativeAd)
                }, 1000)
                nativeAd.removeNativeAdEventListener(this)
            }
        }

        nativeAd.removeNativeAdEventListener(listener)
        nativeAd.addNativeAdEventListener(listener)

        boundNativeAd = nativeAd
        boundListener = listener
    }

    fun unbind() {
        nativeAdView.nativeAd = null
        nativeAdView.clearClickableViews()
        // When bind() was never called, the view is still cleared and the method returns here,
        // leaving both fields null.
        val nativeAd = boundNativeAd ?: return
        val listener = boundListener ?: return
        nativeAd.removeNativeAdEventListener(listener)
        boundNativeAd = null
        boundListener = null
    }

    data class Builder constructor(
        private val nativeAdView: NativeAdView,
        private val mediaView: MediaView) {
        private var rewardView: RewardView? = null
        private var titleTextView: TextView? = null
        private var ctaTextView: TextView? = null
        private var sponsoredLayout: ViewGroup? = null
        private val clickableViews = mutableListOf<View>()

        fun rewardView(rewardView: RewardView?) = apply {
            this.rewardView = rewardView
        }

        fun titleTextView(titleTextView: TextView?) = apply {
            this.titleTextView = titleTextView
        }

        fun ctaTextView(ctaTextView: TextView?) = apply {
            this.ctaTextView = ctaTextView
        }

        fun sponsoredLayout(adChoiceLayout: ViewGroup?) = apply {
            this.sponsoredLayout = adChoiceLayout
        }

        fun addClickableView(view: View) = apply {
            clickableViews.add(view)
        }

        /**
         * The Builder's own mutable clickableViews list is passed in, not a copy. Views added to
         * the Builder after build() therefore also appear in later bind() calls.
         */
        fun build() = NativeAdViewBinderNew(nativeAdView, mediaView, rewardView, titleTextView, ctaTextView, sponsoredLayout, clickableViews)
    }

}
