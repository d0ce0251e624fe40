/*
 * Middleware that turns playback progress and reward-alert clicks into one reward postback request
 * and reports the result to the store and to the reward listener. On each progress event it works
 * out the time left before the campaign minimum and dispatches that value. Once the minimum is
 * reached, it marks the progress request in state and starts the postback. The isRewardRequesting
 * field blocks a second request while one is pending, and both result callbacks clear it. Every
 * action is then passed to next, after the actions this middleware dispatched for it.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context

import com.zenvitec.buzzvideo.VideoRewardEventListener
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.util.Utils
import com.zenvitec.lib.BuzzLog

import javax.inject.Inject

class RewardMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val context: Context,
    private val rewardPostbackUsecase: RequestRewardPostbackUsecase,
    private val rewardEventListener: VideoRewardEventListener,
) : Middleware<T> {

    companion object {
        const val TAG = "RewardMiddleware"
    }

    /**
     * Set before the postback is sent and reset in both subscribe callbacks. While it is true,
     * requestReward returns at once, so a click and a progress trigger cannot overlap.
     */
    var isRewardRequesting: Boolean = false

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is PlayerEvents.ProgressChanged -> {
                val buzzVideoState = store.state.buzzVideoState()
                // The branch runs only until participation is recorded. A successful postback
                // dispatches SetIsParticipated(true), which stops further time-left updates.
                if (!buzzVideoState.campaignState.isParticipated) {
                    val duration = action.totalDuration
                    // Time left is the minimum minus the position. For example, a minimum of 15000
                    // at position 12000 gives 3000, which is dispatched as time left. At position
                    // 15000 or later the result is zero or below, and the next branch may fire.
                    val leftTime = buzzVideoState.campaignState.getMinimumTime(duration) - action.currentPosition
                    // If this is true, progress past the minimum dispatches nothing here.
                    val isRequestedRewardOnClose = store.state.buzzVideoState().rewardState.requestedRewardOnProgress

                    when {
                        leftTime > 0 -> {
                            store.dispatch(RewardEvents.RewardProgressLeftTimeChanged(leftTime))
                        }
                        !isRequestedRewardOnClose -> {
                            store.dispatch(RewardEvents.RequestedRewardOnProgress)
                            requestReward(store)
                        }
                    }
                }
            }
            is RewardEvents.RequestRewardPostback -> {
                requestReward(store)
            }
            is ScreenAction.ClickRewardAlertBtn -> {
                // The click does not call requestReward directly. It dispatches
                // RequestRewardPostback, which comes back through the store to the branch above.
                store.dispatch(RewardEvents.RequestRewardPostback)
            }
        }
        next.dispatch(action)
    }

    val isNetworkConnected: Boolean
        get() = Utils.isNetworkConnected(context)

    fun requestReward(store: Store<T>) {
        if (isRewardRequesting)
            return

        isRewardRequesting = true

        val videoItem = store.state.buzzVideoState().campaignState.videoItem
        rewardEventListener.onRequested()
        BuzzLog.d(TAG, "RequestRewardPostback. postbackUrl : ${videoItem?.postbackUrl}")
        // When videoItem is null, both arguments fall back to empty strings and the request is
        // still sent.
        rewardPostbackUsecase.requestRewardPostback(videoItem?.postbackUrl ?: "", videoItem?.sessionId ?: "")
            .subscribe({
                // On success, participation is marked and any earlier postback error status is
                // cleared before the listener is told.
                store.dispatch(CampaignAction.SetIsParticipated(true))
                store.dispatch(ErrorEvents.ClearRewardPostbackErrorStatus)
                rewardEventListener.onSuccess()
                isRewardRequesting = false
            }, {
                // The error kind depends on connectivity when the failure arrives, not when the
                // request started. Both cases pass false as the second argument.
                if (isNetworkConnected) {
                    // Application network error while the network is online.
                    store.dispatch(ErrorEvents.Error(VideoError.NetworkErrorOnConnected(NetworkType.RequestRewardPostback, it), false))
                } else {
                    // Application network error while the network is offline.
                    store.dispatch(ErrorEvents.Error(VideoError.NetworkDisconnected(NetworkType.RequestRewardPostback), false))
                }
                rewardEventListener.onFailure(it)
                isRewardRequesting = false
            })
    }
}
