/*
 * Opens a landing URL through the shared BuzzAdBenefitBase launcher and reports the outcome as a
 * Completable. Each subscription runs buildLaunchInfo, which reads the current campaign from
 * NativeCampaignProvider and attaches its unit id and its ad or article to the launch. The
 * launcher's listener callbacks then end the Completable, as a success or as an error.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import android.content.Context
import android.net.Uri
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.Completable

class LandingBrowserUsecase(
    private val context: Context,
    private val nativeCampaignProvider: NativeCampaignProvider,
) : com.zenvitec.buzzvideo.domain.LandingBrowserUsecase {
    /**
     * Nothing launches until subscription, and each subscriber triggers its own launch with a
     * freshly built LaunchInfo.
     */
    override fun landing(landingUrl: String): Completable = Completable.create { emitter ->
        BuzzAdBenefitBase
            .getInstance()
            .launcher.launch(
                context,
                buildLaunchInfo(landingUrl),
                object :
                    Launcher.LauncherEventListener {
                    override fun onLandingFailed(
                        launcher: Launcher,
                        launchInfo: LaunchInfo,
                        status: Launcher.Status,
                    ) {
                        // The launcher status name becomes the exception message; tryOnError drops
                        // the error quietly if the subscriber has already disposed.
                        emitter.tryOnError(IllegalStateException(status.name))
                    }

                    override fun onLandingSucceeded(
                        launcher: Launcher,
                        launchInfo: LaunchInfo,
                    ) {
                        emitter.onComplete()
                    }

                    // Handing off to another app counts as completion, the same as a successful
                    // landing.
                    override fun onOtherAppLaunched(
                        launcher: Launcher,
                        launchInfo: LaunchInfo,
                    ) {
                        emitter.onComplete()
                    }
                },
            )
    }

    private fun buildLaunchInfo(landingUrl: String): LaunchInfo {
        val nativeCampaign = nativeCampaignProvider.provideNativeCampaign()
        val builder = LaunchInfo.Builder(Uri.parse(landingUrl))
            .unitId(nativeCampaign.unitId)
        // Only NativeAd and NativeArticle add content; any other NativeCampaign yields a
        // LaunchInfo with just the URI and unit id.
        if (nativeCampaign is NativeAd) {
            builder.ad(nativeCampaign.ad)
        } else if (nativeCampaign is NativeArticle) {
            builder.article(nativeCampaign.article)
        }
        return builder.build()
    }

    /**
     * Read once per launch rather than at construction, so the attached campaign reflects whatever
     * the provider returns at subscription time.
     */
    interface NativeCampaignProvider {
        fun provideNativeCampaign(): NativeCampaign
    }
}
