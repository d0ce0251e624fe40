/*
 * Turns a raw click URL into a playable VideoItem. It builds a click URL from the campaign extras,
 * the payload, the package name and the session identity, then requests a VAST video for it
 * through VideoEventDispatcher. On success, the returned VideoAd is stored as an extra on every
 * pooled ad of the campaign, then validated and mapped. On a network failure, the first pooled ad
 * holding such an extra is used instead. Invalid videos are reported to BenefitBI as debug events
 * and end the Single with an error, and the NativeAdPool is the state shared between the two
 * callbacks.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import android.content.Context
import android.text.TextUtils
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.VastVideoAd
import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdPool
import com.zenvitec.buzzad.benefit.presentation.video.data.mapper.VastVideoItemMapper
import com.zenvitec.buzzad.benefit.presentation.video.exception.VideoNetworkException
import com.zenvitec.buzzvideo.model.VideoItem
import io.reactivex.Single

class RequestClickAndFetchVideoItemUsecase(
    val context: Context,
    val videoEventDispatcher: VideoEventDispatcher,
    val buzzAdSessionRepository: BuzzAdSessionRepository,
    val nativeAdPool: NativeAdPool,
) : com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase {
    override fun requestClickAndFetchVideoItem(
        campaignId: Long,
        rawClickUrl: String,
        extraJsonString: String,
        payload: String,
    ): Single<VideoItem> =
        Single.create { emitter ->
            if (TextUtils.isEmpty(rawClickUrl)) {
                emitter.tryOnError(IllegalStateException("Raw click url is empty"))
                // Returning here keeps an empty click URL from ever reaching the network request.
                return@create
            }

            // With no user profile, the device token is passed as null and the device id falls
            // back to 0.
            val buzzAdSession = buzzAdSessionRepository.userProfile
            val clickUrl =
                ClickUrlBuilder(rawClickUrl).campaignExtra(extraJsonString).campaignPayload(payload).packageName(context.packageName).unitDeviceToken(buzzAdSession?.userId).deviceId(buzzAdSession?.userDeviceId ?: 0)
                    .build()
            videoEventDispatcher.fetchVideo(
                VideoRequest(
                    clickUrl,
                    Creative.Type.VAST,
                ),
                object : VideoRequest.Listener {
                    override fun onSuccess(videoAd: VideoAd) {
                        // The ad is stored before validation, so an invalid response is also
                        // cached, and a later fallback in onFailure reports it as a cache error.
                        // toInt keeps only the low 32 bits of the campaign id for the pool lookup.
                        nativeAdPool.iterateAds(campaignId.toInt()) { ad -> ad.setExtra("EXTRA_KEY_VIDEO_AD", videoAd) }
                        if (videoAd is VastVideoAd && videoAd.isValid()) {
                            emitter.onSuccess(VastVideoItemMapper.transform(videoAd))
                        } else {
                            // The built click URL is added to the ad's own fields so the debug
                            // event shows which request produced the bad response.
                            val params = videoAd.toMap()
                            params["click_url"] = clickUrl
                            BenefitBI.trackEvent("", "debug", "video_click_net_err", params)
                            emitter.tryOnError(IllegalStateException("Video response is not valid. video: $videoAd"))
                        }
                    }

                    override fun onFailure(
                        errorCode: Int,
                        errorMessage: String?,
                    ) {
                        // Fall back to a video ad cached on a pooled ad of this campaign
                        var videoAdRetrieved = false
                        // iterateAds cannot be stopped early, so this flag makes every ad after
                        // the first cached one a no-op; only that first cached video decides the
                        // result.
                        nativeAdPool.iterateAds(campaignId.toInt()) { ad ->
                            if (videoAdRetrieved) {
                                return@iterateAds
                            }
                            if (ad.hasExtra("EXTRA_KEY_VIDEO_AD")) {
                                // The cast relies on this key only ever holding a VideoAd, as
                                // written by onSuccess.
                                val videoAd = ad.getExtra("EXTRA_KEY_VIDEO_AD") as VideoAd
                                if (videoAd is VastVideoAd && videoAd.isValid()) {
                                    emitter.onSuccess(VastVideoItemMapper.transform(videoAd))
                                } else {
                                    val params = videoAd.toMap()
                                    params["click_url"] = clickUrl
                                    BenefitBI.trackEvent("", "debug", "video_click_cache_err", params)
                                    emitter.tryOnError(IllegalStateException("Cached Video Ad is not valid. video: $videoAd"))
                                }
                                // The flag is set whether the cached ad was valid or not, so an
                                // invalid cache entry still suppresses the network error below.
                                videoAdRetrieved = true
                            }
                        }
                        // The network error surfaces only when no pooled ad of the campaign had a
                        // cached video; the server message is included when one was given.
                        if (!videoAdRetrieved) {
                            if (errorMessage == null) {
                                emitter.tryOnError(VideoNetworkException(errorCode))
                            } else {
                                emitter.tryOnError(VideoNetworkException(errorCode, errorMessage))
                            }
                        }
                    }
                },
            )
        }
}
