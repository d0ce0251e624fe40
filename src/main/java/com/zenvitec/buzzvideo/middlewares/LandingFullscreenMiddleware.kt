/*
 * Handles landing and fullscreen button clicks for a logged-in user. The landing button pauses
 * playback and dispatches a browser landing action, which opens the campaign's click-through URL
 * through a use case. The fullscreen button toggles expand or collapse once the user has landed on
 * the video overlay. Otherwise it pauses, fetches the video item if none is stored, and then
 * dispatches the overlay landing action, which notifies the landing caller. Actions dispatched
 * here go back through the store and so reach this middleware again, and every action is finally
 * passed to next.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.landing.VideoLandingCaller
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.FullscreenAction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.Utils
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

class LandingFullscreenMiddleware @Inject constructor(
        private val context: Context,
        private val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
        private val landingBrowserUsecase: LandingBrowserUsecase,
        private val videoLandingCaller: VideoLandingCaller<BuzzVideoAppState>,
        private val videoClickChecker: VideoClickChecker,
        private val videoAuthManager: VideoAuthManager
) : Middleware<BuzzVideoAppState> {
    override fun invoke(store: Store<BuzzVideoAppState>, action: Action, next: DispatchFunction) {
        // When the user is not logged in or a button click is throttled, this middleware skips
        // its own handling and only passes the action on down the chain.
        if (!videoAuthManager.isLogin() ||
                ((action is ScreenAction.ClickLandingBtn || action is ScreenAction.ClickFullscreenBtn) &&
                        !videoClickChecker.canClick())) {
            next.dispatch(action)
            // Returning here keeps the action from being forwarded a second time at the end of
            // invoke.
            return
        }

        when (action) {
            is ScreenAction.ClickLandingBtn -> {
                // Pause runs through the store before LandingToBrowser, which re-enters this
                // middleware and starts the browser landing.
                store.dispatch(VideoAction.Pause)
                store.dispatch(LandingAction.LandingToBrowser)
            }
            is LandingAction.LandingToBrowser -> {
                // The URL is read from the current campaign state. A failure is only logged and
                // dispatches no error event.
                landingBrowserUsecase
                        .landing(store.state.buzzVideoState().campaignState.vastClickThrough)
                        .subscribe(
                                { onLandingComplete() },
                                { logError(it) }
                        )
            }
            is ScreenAction.ClickFullscreenBtn -> {
                // The overlay landing flag decides between toggling fullscreen and starting the
                // overlay landing.
                if (store.state.buzzVideoState.landingState.isLandedToVideoOverlay) {
                    clickFullscreenBtnWhenLanded(store)
                } else {
                    clickFullscreenBtnWhenNotLanded(store)
                }
            }
            is LandingAction.LandingToVideoOverlay -> {
                videoLandingCaller.onLandingStart()
            }
        }

        // For ClickLandingBtn, next sees the click only after Pause and LandingToBrowser have
        // already passed through the store.
        next.dispatch(action)
    }

    fun isNetworkConnected(): Boolean = Utils.isNetworkConnected(context)

    fun clickFullscreenBtnWhenLanded(store: Store<BuzzVideoAppState>) {
        // Works as a toggle: an expanded player dispatches Collapse, and a collapsed one
        // dispatches Expand.
        if (store.state.buzzVideoState().fullscreenState.isExpanded) {
            store.dispatch(FullscreenAction.Collapse)
        } else {
            store.dispatch(FullscreenAction.Expand)
        }
    }

    fun clickFullscreenBtnWhenNotLanded(store: Store<BuzzVideoAppState>) {
        // The landing caller is told of the request before playback pauses or any fetch starts.
        videoLandingCaller.onLandingRequested()
        store.dispatch(VideoAction.Pause)

        // With no stored video item, the landing waits for the fetch. If the fetch fails,
        // LandingToVideoOverlay is never dispatched.
        if (store.state.buzzVideoState.campaignState.videoItem == null) {
            fetchVideoItem(
                    store
            ) {
                store.dispatch(LandingAction.LandingToVideoOverlay)
            }
        } else {
            store.dispatch(LandingAction.LandingToVideoOverlay)
        }
    }

    /**
     * Requests the click and fetches the video item for the current campaign, storing the result
     * before calling onSuccess.
     */
    fun fetchVideoItem(
            store: Store<BuzzVideoAppState>,
            onSuccess: (VideoItem) -> Unit
    ) {
        // Campaign state is read once, so the request uses the id, click URL, extras and payload
        // as they were when the call began.
        val videoItemCampaignState = store.state.buzzVideoState().campaignState

        // Loading(true) is matched by Loading(false) on both the success path and the error path.
        store.dispatch(PlayerEvents.Loading(true))
        requestClickAndFetchVideoItemUsecase.requestClickAndFetchVideoItem(
                videoItemCampaignState.id,
                videoItemCampaignState.rawClickUrl,
                videoItemCampaignState.getExtraByJsonString(),
                videoItemCampaignState.payload
        )
                .subscribe({ videoItem ->
                    store.dispatch(PlayerEvents.Loading(false))
                    // The item is stored before onSuccess runs, so the landing action dispatched
                    // by the callback finds it in state.
                    store.dispatch(CampaignAction.UpdateVideoItem(videoItem))

                    onSuccess(videoItem)
                }, { throwable ->
                    if (!isNetworkConnected()) {
                        // The error kind depends on connectivity when the failure arrives. Without
                        // a network it is NetworkDisconnected; with one it is
                        // NetworkErrorOnConnected, which carries the throwable.
                        store.dispatch(ErrorEvents.Error(VideoError.NetworkDisconnected(NetworkType.RequestClickAndFetchVideoItem)))
                    } else {
                        store.dispatch(ErrorEvents.Error(VideoError.NetworkErrorOnConnected(NetworkType.RequestClickAndFetchVideoItem, throwable)))
                    }

                    // On failure, Loading(false) follows the error event, the reverse of the order
                    // used on success.
                    store.dispatch(PlayerEvents.Loading(false))
                })
    }

    private fun onLandingComplete() {}

    companion object {

        const val TAG = "LandingFullscreenMiddleware"
    }

    private fun logError(throwable: Throwable) {
        // Landing failures are logged under TAG.
        BuzzLog.e(TAG, throwable)
    }
}
