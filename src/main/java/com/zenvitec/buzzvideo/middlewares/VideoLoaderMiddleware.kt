/*
 * Middleware that fetches a campaign's video item on demand and starts playback when the screen is
 * visible. When FetchVideoItemAndPlay arrives and no item is stored, it turns loading on and calls
 * the click-and-fetch usecase with the campaign's id, click URL, extras and payload. On success it
 * triggers click tracking, turns loading off, stores the item and plays. On failure it dispatches
 * a network error chosen by current connectivity and turns loading off. If an item already exists,
 * it only plays, again only while visible.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context

import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.TrackerAction
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.Utils

import javax.inject.Inject

class VideoLoaderMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val context: Context,
    private val clickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val videoAuthManager: VideoAuthManager,
) : Middleware<T> {

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        // Without login, fetch handling is skipped here. The action is still passed to next, so
        // the rest of the chain sees it.
        if (!videoAuthManager.isLogin()) {
            next.dispatch(action)
            return
        }
        when (action) {
            is VideoAction.FetchVideoItemAndPlay -> {
                val campaignState = store.state.buzzVideoState().campaignState
                // A missing item is fetched; an existing one is reused without a new request.
                if (campaignState.videoItem == null) {
                    store.dispatch(PlayerEvents.Loading(true))
                    clickAndFetchVideoItemUsecase.requestClickAndFetchVideoItem(
                        campaignState.id,
                        campaignState.rawClickUrl,
                        campaignState.extraByJsonString,
                        campaignState.payload
                    ).subscribe({
                        handleVideoItemLoaded(store, it)
                    }, {
                        handleLoadError(store, it)
                    })
                } else if (store.state.buzzVideoState().visible) {
                    store.dispatch(VideoAction.Play)
                }
            }
        }
        next.dispatch(action)
    }

    val isNetworkConnected: Boolean
        get() = Utils.isNetworkConnected(context)

    private fun handleVideoItemLoaded(store: Store<T>, videoItem: VideoItem) {
        // TrackClickBeacons goes out before the item is stored. The tracker reads click beacons
        // from campaignState, not from this videoItem.
        store.dispatch(TrackerAction.TrackClickBeacons)
        store.dispatch(PlayerEvents.Loading(false))
        store.dispatch(CampaignAction.UpdateVideoItem(videoItem))
        // Visibility is read again here because it can change while the request is pending.
        if (store.state.buzzVideoState().visible) {
            store.dispatch(VideoAction.Play)
        }
    }

    private fun handleLoadError(store: Store<T>, throwable: Throwable) {
        // Unlike the reward postback errors, these Error actions omit the second argument and use
        // its default.
        if (isNetworkConnected) {
            // Application network error while the network is online.
            store.dispatch(ErrorEvents.Error(VideoError.NetworkErrorOnConnected(NetworkType.RequestClickAndFetchVideoItem, throwable)))
        } else {
            // Application network error while the network is offline.
            store.dispatch(ErrorEvents.Error(VideoError.NetworkDisconnected(NetworkType.RequestClickAndFetchVideoItem)))
        }
        // Loading is switched off after either error, so success and failure both leave loading
        // false.
        store.dispatch(PlayerEvents.Loading(false))
    }
}
