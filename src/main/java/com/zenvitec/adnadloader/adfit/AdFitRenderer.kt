/*
 * Renders a loaded AdFit native ad into the app's own views. render installs click forwarding,
 * then buildNativeAdLayout moves the container's and media view's children into AdFit view types.
 * It also registers the title, body, profile and media views and adds the sponsored label. The
 * binder then binds the finished layout, and destroy unbinds it.
 */
package com.zenvitec.adnadloader.adfit

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkAdClickListener
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.imageloader.ImageLoader
import com.kakao.adfit.ads.na.AdFitMediaView
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdView

class AdFitRenderer(private val binder: AdFitNativeAdBinder) : SdkRenderer() {

    /**
     * The title and media views are always registered; the body, profile icon and profile name
     * only when present. A missing sponsoredLayout throws after the container's and media view's
     * children have already been moved.
     */
    private fun buildNativeAdLayout(adnViewBinder: AdnViewBinder): AdFitNativeAdLayout {
        val builder = AdFitNativeAdLayout.Builder(
            createNativeAdView(adnViewBinder.containerView)
        ).also {
            it.setTitleView(adnViewBinder.titleTextView)
            it.setMediaView(createMediaView(adnViewBinder.mediaView))
        }

        if (adnViewBinder.bodyTextView != null) {
            builder.setBodyView(adnViewBinder.bodyTextView)
        }

        if (adnViewBinder.profileIconView != null) {
            builder.setProfileIconView(adnViewBinder.profileIconView)
        }

        if (adnViewBinder.profileNameTextView != null) {
            builder.setProfileNameView(adnViewBinder.profileNameTextView)
        }

        if (adnViewBinder.ctaView != null) {
            // The CTA has no role of its own in the layout. A tap on it runs whatever click
            // handler the title view has at that moment, so it acts like a title click.
            adnViewBinder.ctaView.setOnClickListener {
                adnViewBinder.titleTextView?.callOnClick()
            }
        }

        if (adnViewBinder.sponsoredLayout != null) {
            // sponsoredLayout 는 adfit native ad 에서만 필요하므로 여기에 TextView 로 만들어서 넣어줌.
            addSponsoredTextView(adnViewBinder.sponsoredLayout)
        } else {
            throw RuntimeException("sponsoredLayout is required for AdFit Native Ad")
        }

        return builder.build()
    }


    /**
     * The native ad view is built on the host context, so it gets the Activity when the
     * container's context wraps one.
     */
    private fun createNativeAdView(containerView: ViewGroup): AdFitNativeAdView {
        // containerView 내부의 모든 view 들을 새로 만든 AdFitNativeAdView 로 옮길 것임.
        val context = getHostContext(containerView)
        val nativeAdView = AdFitNativeAdView(context)

        moveChildrenInto(containerView, nativeAdView)

        return nativeAdView
    }



    private fun addSponsoredTextView(sponsoredLayout: ViewGroup) {
        val context = sponsoredLayout.context
        sponsoredLayout.addView(createSponsoredTextView(context))
    }

    override fun destroy() {
        binder.unbind()
    }

    override fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader) {
        // When the binder carries no sdkAdClickListener, no ad click listener is set here.
        adnViewBinder.sdkAdClickListener?.let { this.setSdkAdClickListener(it) }

        val layout = buildNativeAdLayout(adnViewBinder)

        binder.bind(layout)
    }

    private fun createMediaView(mediaView: ViewGroup): AdFitMediaView {
        val context = getHostContext(mediaView)
        val adFitMediaView = AdFitMediaView(context)

        moveChildrenInto(mediaView, adFitMediaView)

        return adFitMediaView
    }

    /**
     * Unwraps one level only. If the view's context is a wrapper directly around an Activity, that
     * Activity is returned; otherwise the view's own context is used.
     */
    private fun getHostContext(view: View): Context {
        val context = view.context
        return if (context is ContextWrapper) {
            if (context.baseContext is Activity) {
                context.baseContext
            } else {
                context
            }
        } else {
            context
        }
    }

    private fun moveChildrenInto(parentView: ViewGroup, subParentView: ViewGroup) {
        // The wrapper copies the parent's own size params as FrameLayout params, for example
        // MATCH_PARENT width and a fixed height.
        subParentView.layoutParams = FrameLayout.LayoutParams(parentView.layoutParams)
        // Children are collected first because removing them shifts indices, and each must be
        // detached before addView accepts it. Their order is kept.
        val children = arrayListOf<View>().apply {
            var i = 0
            val count = parentView.childCount
            if (0 < count) {
                do {
                    add(parentView.getChildAt(i))
                    i++
                } while (i < count)
            }
        }
        parentView.removeAllViews()
        children.forEach { subParentView.addView(it) }
        // The parent ends with a single child. For example, three children become one wrapper that
        // holds those three.
        parentView.addView(subParentView)
    }

    /**
     * Each ad click reported by the binder calls onClick, without passing the clicked view on.
     */
    private fun setSdkAdClickListener(sdkAdClickListener: SdkAdClickListener) {
        binder.setOnAdClickListener(object : AdFitNativeAdBinder.OnAdClickListener {
            override fun onAdClicked(view: View) {
                sdkAdClickListener.onClick()
            }
        })
    }
}
