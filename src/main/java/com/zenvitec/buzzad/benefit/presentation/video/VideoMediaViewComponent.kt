/*
 * Wraps a BuzzVideoView in a LinearLayout so that a VAST video creative can act as a native ad's
 * media view, and passes the player's events outward. The constructor builds the player from the
 * creative, the UI config and a fresh VideoStatus, then wires two listeners. Playback events go to
 * the injected VideoEventListener and to VideoPlayManager, and reward events go to whichever
 * RewardEventListener is set at that moment. Finished and muted flags live in a VideoStatus stored
 * as an extra on the current NativeCampaign, and updateNativeCampaign and updateCreative reseed
 * the player from it. Attaching to and detaching from the window register and unregister the
 * component with VideoPlayManager.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import android.content.Context
import android.widget.LinearLayout
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.CreativeVastVideo
import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.VisibilityTracker
import com.zenvitec.buzzad.benefit.presentation.media.MediaViewComponent
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzad.benefit.presentation.video.custom.CustomOverlayComponent
import com.zenvitec.buzzad.benefit.presentation.video.custom.VideoPlayerOverlayView
import com.zenvitec.buzzad.benefit.presentation.video.data.BenefitVideoAuthManager
import com.zenvitec.buzzad.benefit.presentation.video.data.mapper.VideoErrorMapper
import com.zenvitec.buzzad.benefit.presentation.video.data.mapper.VideoUiConfigMapper
import com.zenvitec.buzzad.benefit.presentation.video.usecase.LandingBrowserUsecase
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestClickBeaconUsecase
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.BuzzVideoView
import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.VideoRewardEventListener
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState

internal class VideoMediaViewComponent(
    context: Context,
    var creativeVideo: CreativeVastVideo,
    val videoUIConfig: VideoUIConfig?,
    val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    val requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
    val requestClickBeaconUsecase: RequestClickBeaconUsecase,
    val landingUsecase: LandingBrowserUsecase,
    val videoEventListener: VideoEventListener,
    val customVideoPlayerOverlayView: VideoPlayerOverlayView?,
    val videoClickChecker: VideoClickChecker,
    val authManager: AuthManager,
) : LinearLayout(context), MediaViewComponent, VideoPlayManager.VideoController {
    /**
     * Set only by updateNativeCampaign with a non-null value. It stays null until then, so
     * getVideoStatus hands out a throwaway VideoStatus that is never stored.
     */
    private var nativeCampaign: NativeCampaign? = null
    /**
     * Assigned once in the init block. The visibility listener reads it only when it fires, not
     * when the tracker is created.
     */
    private val videoView: BuzzVideoView

    /**
     * Stays null until updateCampaignInteractor is called. While it is null, onClicked does
     * nothing at all.
     */
    private var campaignInteractor: CampaignInteractor? = null
    /**
     * Read on each reward callback through a safe call, so replacing or clearing it takes effect
     * for the next event.
     */
    private var rewardEventListener: RewardEventListener? = null
    /**
     * Adapts the core AuthManager to the player's VideoAuthManager interface and is handed to
     * BuzzVideoView in init.
     */
    private val videoAuthManager: VideoAuthManager = BenefitVideoAuthManager(authManager)
    /**
     * Used as height divided by width under WIDTH_FIXED and as width divided by height under
     * HEIGHT_FIXED. A value of zero or less turns off the reshaping in onMeasure.
     */
    private var aspectRatio = 0.5224999785423279
    private var aspectRatioType = MediaViewComponent.AspectRatioType.WIDTH_FIXED
    private var scaleX = 1.0f
    private var scaleY = 1.0f
    /**
     * True means the start event has not yet been sent. onStarted clears it, so
     * VideoEventListener.onVideoStarted fires at most once for each component, even across
     * replays.
     */
    private var videoStartNotified: Boolean = true
    /**
     * Works the same way as videoStartNotified, but for onVideoEnded.
     */
    private var videoEndNotified: Boolean = true
    /**
     * Property initializers run in declaration order, so this tracker is built before the init
     * block assigns videoView.
     */
    private val visibilityTracker = createVisibilityTracker()

    init {
        videoView =
            BuzzVideoView(
                context = context,
                appState = buildAppState(creativeVideo, videoUIConfig, VideoStatus()),
                requestRewardPostbackUsecase = requestRewardPostbackUsecase,
                requestClickAndFetchVideoItemUsecase = requestClickAndFetchVideoItemUsecase,
                requestClickBeaconUsecase = requestClickBeaconUsecase,
                landingUsecase = landingUsecase,
                customOverlayProvider = createOverlayProvider(customVideoPlayerOverlayView),
                videoClickChecker = videoClickChecker,
                videoAuthManager = videoAuthManager,
            ).also { videoView ->
                addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                videoView.setVideoEventListener(
                    object : com.zenvitec.buzzvideo.VideoEventListener {
                        override fun onError(videoError: VideoError) {
                            // On out-of-memory, marks the current SDK version through the core's
                            // versionContext before passing the error on.
                            if (videoError is VideoError.OutOfMemory) {
                                BuzzAdBenefitBase
                                    .getInstance()
                                    .core
                                    .versionContext
                                    .markThisVersionOomOccurred()
                            }
                            val videoErrorStatus = VideoErrorMapper.transform(videoError)
                            // Only the two network statuses get specific text. Every other mapped
                            // status shares the unknown-error string.
                            val errorMessage = when (videoErrorStatus) {
                                VideoErrorStatus.PLAY_ERROR_NETWORK_RECOVERABLE -> {
                                    context.getString(R.string.bz_video_play_error_network_recoverable)
                                }
                                VideoErrorStatus.PLAY_ERROR_NETWORK_UNRECOVERABLE -> {
                                    context.getString(R.string.bz_video_play_error_network_unrecoverable)
                                }
                                else -> {
                                    context.getString(R.string.bz_video_play_error_unknown)
                                }
                            }
                            videoEventListener.onError(
                                errorCode = videoErrorStatus,
                                message = errorMessage,
                            )
                        }

                        override fun onFinished() {
                            if (videoEndNotified) {
                                videoEndNotified = false
                                videoEventListener.onVideoEnded()
                            }
                            // Persists completion to the campaign's VideoStatus, so a later
                            // updateNativeCampaign passes isCampaignFinished as true.
                            getVideoStatus(nativeCampaign).isFinished = true
                        }

                        override fun onLanding() {
                            videoEventListener.onLanding()
                        }

                        override fun onPause() {
                            videoEventListener.onPause()
                        }

                        override fun onReplay() {
                            videoEventListener.onReplay()
                        }

                        override fun onResume() {
                            videoEventListener.onResume()
                            // Resume and start both record this component as the last controller
                            // and ask VideoPlayManager to pause the other registered controllers.
                            VideoPlayManager.getInstance().updateLastPlayController(this@VideoMediaViewComponent)
                            VideoPlayManager.getInstance().pauseOthers(this@VideoMediaViewComponent)
                        }

                        override fun onStarted() {
                            if (videoStartNotified) {
                                videoStartNotified = false
                                videoEventListener.onVideoStarted()
                            }
                            // A replay clears the stored finished flag, so the stored flag tracks
                            // the latest playback rather than staying set once reached.
                            getVideoStatus(nativeCampaign).isFinished = false
                            VideoPlayManager.getInstance().updateLastPlayController(this@VideoMediaViewComponent)
                            VideoPlayManager.getInstance().pauseOthers(this@VideoMediaViewComponent)
                        }

                        override fun onVolumeChanged(volume: Float) {
                            // Muted only at exactly zero. For example, a volume of 0.01 stores
                            // isMuted as false, and updateNativeCampaign then restores the volume
                            // as 1f.
                            getVideoStatus(nativeCampaign).isMuted = volume == 0f
                        }
                    },
                )
                videoView.setVideoRewardEventListener(
                    object : VideoRewardEventListener {
                        override fun onFailure(throwable: Throwable) {
                            // Wraps the throwable in a RewardError and converts it to a native-ad
                            // RewardResult before notifying the listener.
                            rewardEventListener?.onFailure(RewardResult.getNativeAdRewardResultFromException(RewardError(throwable)))
                        }

                        override fun onRequested() {
                            rewardEventListener?.onRequested()
                        }

                        override fun onSuccess() {
                            rewardEventListener?.onSuccess()
                        }
                    },
                )
            }
    }

    /**
     * Returns null when no custom overlay view was supplied, leaving the player to use its own
     * overlay.
     */
    private fun createOverlayProvider(customVideoPlayerOverlayView: VideoPlayerOverlayView?): CustomOverlayProvider<BuzzVideoAppState>? =
        customVideoPlayerOverlayView?.let {
            CustomOverlayComponent.BenefitCustomOverlayProvider(it)
        }

    /**
     * Notifies the reward listener of the click before any landing. When landingRequired is false,
     * the click is reported and the player is not switched to fullscreen.
     */
    fun click(landingRequired: Boolean) {
        rewardEventListener?.onClicked()
        if (!landingRequired) return
        videoView.landingToFullscreenVideo()
    }

    override fun isFinished(): Boolean = videoView.isVideoFinished

    override fun isPlaying(): Boolean = videoView.isVideoPlaying

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration lasts only while the view is attached. It pairs with the unregister call in
        // onDetachedFromWindow.
        VideoPlayManager.getInstance().registerController(this)
    }

    fun onClicked(landingRequired: Boolean) {
        // Lets the interactor handle the campaign click first, and then runs click as its
        // callback.
        campaignInteractor?.click(nativeCampaign) { click(landingRequired) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        VideoPlayManager.getInstance().unregisterController(this)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // Forces the second dimension from the first. For example, under WIDTH_FIXED a width of
        // 1080 with the default ratio gives 1080 × 0.5224999785423279 ≈ 564.3, which toInt
        // truncates to 564.
        if (aspectRatio > 0) {
            var newWidthMeasureSpec = widthMeasureSpec
            var newHeightMeasureSpec = heightMeasureSpec
            var width = MeasureSpec.getSize(widthMeasureSpec)
            var height = MeasureSpec.getSize(heightMeasureSpec)
            if (MediaViewComponent.AspectRatioType.WIDTH_FIXED == aspectRatioType) {
                height = (width * aspectRatio).toInt()
            } else if (MediaViewComponent.AspectRatioType.HEIGHT_FIXED == aspectRatioType) {
                width = (height * aspectRatio).toInt()
            }

            // Both specs become EXACTLY, even when the type is neither WIDTH_FIXED nor
            // HEIGHT_FIXED, so the children are measured at the raw spec sizes.
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)

            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun pause() {
        // Delegates to the player, which decides whether to pause based on whether it has landed.
        videoView.pauseVideoIfNotLanded()
    }

    override fun play(): Boolean = videoView.autoPlayVideoIfNotLanded()

    override fun setAspectRatio(aspectRatio: Double) {
        // requestLayout makes onMeasure run again with the new ratio. setAspectRatioType does not
        // request layout, so a type change only applies on the next layout pass.
        this.aspectRatio = aspectRatio
        requestLayout()
    }

    override fun setAspectRatioType(aspectRatioType: MediaViewComponent.AspectRatioType) {
        this.aspectRatioType = aspectRatioType
    }

    override fun setAutoPlayEnabled(enabled: Boolean) {
        videoView.updateAutoPlayEnabled(enabled)
    }

    fun setScaleValue(
        valueX: Float,
        valueY: Float,
    ) {
        scaleX = valueX
        scaleY = valueY
        // Pushes the new scale into the visibility tracker so that its visibility checks use the
        // scaled factors.
        visibilityTracker.updateScale(valueX, valueY)
    }

    override fun update() {
        // Re-sends the current campaign to the player. It does nothing if no campaign has been set
        // yet.
        updateNativeCampaign(nativeCampaign)
    }

    override fun updateCampaignInteractor(interactor: CampaignInteractor?) {
        this.campaignInteractor = interactor
    }

    fun updateCreative(creative: CreativeVastVideo) {
        // Skips work when the new creative equals the current one, so playback is not reset
        // needlessly.
        if (creativeVideo == creative) return
        // Reads the status before swapping the creative, so the rebuilt state keeps the campaign's
        // finished and muted flags.
        val currentVideoStatus = getVideoStatus(nativeCampaign)
        creativeVideo = creative
        // Rebuilds from the videoUIConfig passed to the constructor, not from any value later
        // given to updateVideoUiConfig.
        val state = buildAppState(creative, videoUIConfig, currentVideoStatus)
        videoView.resetByState(state.buzzVideoState)
    }

    override fun updateNativeCampaign(nativeCampaign: NativeCampaign?) {
        // A null argument is ignored, and the previously set campaign stays in place.
        nativeCampaign?.let {
            this.nativeCampaign = it
            // Campaigns that are not a NativeAd send an empty extra map and an empty payload.
            val extra = if (it is NativeAd) it.ad.extra else mapOf()
            val payload = (it as? NativeAd)?.ad?.payload.orEmpty()
            val videoStatus = getVideoStatus(it)
            videoView.updateCampaign(
                campaignId = it.id,
                isParticipated = it.isParticipated,
                clickBeacons = it.clickBeacons,
                extra = extra,
                payload = payload,
                initialVolume = if (videoStatus.isMuted) 0f else 1f,
                isCampaignFinished = videoStatus.isFinished,
            )
        }
    }

    override fun updateRewardEventListener(listener: RewardEventListener?) {
        this.rewardEventListener = listener
    }

    fun updateVideoUiConfig(videoUiConfig: VideoUIConfig) {
        // Maps the presentation config into the player's own config type before applying it.
        videoView.updateVideoUiConfig(VideoUiConfigMapper.transform(videoUiConfig))
    }

    override fun loadMediaImage(imageUrl: String?) {
    }

    override fun setCreativeType(type: Creative.Type?) {
    }

    /**
     * The autoplay type is taken from the core user preferences, and it is null when those
     * preferences are absent.
     */
    private fun buildAppState(
        creativeVideo: CreativeVastVideo,
        videoUIConfig: VideoUIConfig?,
        videoStatus: VideoStatus,
    ): BuzzVideoAppState =
        StateBuilder.buildFromVastCreative(
            creativeVideo = creativeVideo,
            videoUIConfig = videoUIConfig,
            videoStatus = videoStatus,
            autoplayType = BuzzAdBenefitBase.getInstance().core.userPreferences?.autoplayType,
        )

    // The video status is kept in the campaign's extras so it survives view recycling
    private fun getVideoStatus(nativeCampaign: NativeCampaign?): VideoStatus {
        // When the stored extra is not a VideoStatus, the cast throws a ClassCastException.
        var videoStatus: VideoStatus?
        if (nativeCampaign != null && nativeCampaign.hasExtra("EXTRA_KEY_VIDEO_STATUS")) {
            videoStatus = nativeCampaign.getExtra("EXTRA_KEY_VIDEO_STATUS") as VideoStatus
        } else {
            // A new status is attached only when a campaign exists. For a null campaign, any flags
            // written to it are lost.
            videoStatus = VideoStatus()
            nativeCampaign?.setExtra("EXTRA_KEY_VIDEO_STATUS", videoStatus)
        }
        return videoStatus
    }

    /**
     * Uses a visibility threshold of 0.5 and the View's own scale at construction time. The
     * listener forwards each change to the player and to VideoPlayManager.
     */
    private fun createVisibilityTracker(): VisibilityTracker {
        return VisibilityTracker(
            view = this,
            visibilityThreshold = 0.5f,
            leftRightScale = getScaleX(),
            topBottomScale = getScaleY(),
        ).also { tracker ->
            tracker.addOnVisibilityChangeListener(onVisibilityChangeListener = {
                videoView.updateVisibilityIfNotLanded(tracker.isVisible)
                VideoPlayManager.getInstance().onVideoControllerVisibilityChanged(tracker.isVisible, this@VideoMediaViewComponent)
            })
        }
    }

    /**
     * Holds the class's tag string.
     */
    companion object {
        const val TAG = "VideoMediaViewComponent"
    }
}
