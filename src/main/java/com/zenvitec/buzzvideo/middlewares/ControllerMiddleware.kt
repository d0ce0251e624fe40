/*
 * Turns surface clicks, playback-finished events and play or pause button clicks into
 * controller-visibility or video actions on the store, then forwards the original action with
 * next.dispatch. One timer disposable is kept across calls, so at most one auto-hide countdown is
 * pending at a time. Showing the controller replaces that countdown, and finishing the video
 * cancels it. Every action, handled or not, reaches next after any extra dispatches.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ControllerAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.lib.BuzzLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ControllerMiddleware<T: BuzzVideoAppStateContainer>: Middleware<T> {

    /**
     * Holds the pending auto-hide countdown. It is null until the controller is first shown and is
     * replaced on each show.
     */
    private var hideTimerDisposable: Disposable? = null

    private fun hideController(store: Store<T>, tick: Long) {
        store.dispatch(ControllerAction.SetControllerVisibility(false))
    }

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is ScreenAction.ClickSurface -> {
                val state = store.state.buzzVideoState()
                if (!state.videoState.isFinished) {
                    // Toggle the controller only while the video has not finished.
                    if (!state.controllerState.controllerShown) {
                        // Show the controller and hide it again after the max shown duration.
                        store.dispatch(ControllerAction.SetControllerVisibility(true))

                        // Disposing the earlier countdown first stops an older timer from hiding
                        // the newly shown controller too early.
                        hideTimerDisposable?.dispose()
                        // Emits once after controllerMaxShownDuration seconds; for example, 3
                        // hides the controller three seconds after the click. The emission is
                        // observed on the main thread before the store dispatch.
                        hideTimerDisposable = Observable.timer(
                                state.controllerState.controllerMaxShownDuration,
                                TimeUnit.SECONDS
                        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                { tick -> hideController(store, tick) },
                                { e -> logError(e) }
                        )
                    } else {
                        // A click while the controller is shown hides it at once. The pending
                        // countdown is not disposed here, so it still dispatches false when it
                        // fires.
                        store.dispatch(ControllerAction.SetControllerVisibility(false))
                    }
                }
            }

            is PlayerEvents.FinishedStateChanged -> {
                // Only a change to finished hides the controller; a change back to not finished is
                // just passed on.
                if ((action).isFinished) {
                    // Cancel the pending hide timer
                    hideTimerDisposable?.dispose()
                    store.dispatch(ControllerAction.SetControllerVisibility(false))
                }
            }

            // Region Video Actions : Click video play/pause button
            is ScreenAction.ClickPlayBtn -> {
                store.dispatch(VideoAction.FetchVideoItemAndPlay)
            }
            is ScreenAction.ClickPauseBtn -> {
                store.dispatch(VideoAction.Pause)
            }
            // EndRegion Video Actions
        }
        // Runs for every action after the dispatches above, so later middleware and reducers see
        // the triggering action after the actions it caused.
        next.dispatch(action)
    }

    private fun logError(e: Throwable) {
        // Errors from the timer are logged under TAG and dispatch nothing.
        BuzzLog.e(TAG, e)
    }

    companion object {
        const val TAG = "ControllerMiddleware"
    }
}
