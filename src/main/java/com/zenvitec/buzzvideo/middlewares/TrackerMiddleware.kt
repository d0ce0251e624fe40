/*
 * Middleware that sends tracking beacon requests as side effects of two actions and passes every
 * action on unchanged. A click-tracking action sends the campaign's click beacons. A
 * landing-to-browser action sends the VAST click trackings plus the video item's final landing
 * beacon. Results never reach the store: success does nothing and failures are only logged.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.TrackerAction
import com.zenvitec.lib.BuzzLog

import javax.inject.Inject

class TrackerMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val eventUrlsUsecase: RequestEventUrlsUsecase
) : Middleware<T> {

    companion object {
        const val TAG = "TrackerMiddleware"
    }

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is TrackerAction.TrackClickBeacons -> {
                val clickBeacons = store.state.buzzVideoState().campaignState.clickBeacons
                BuzzLog.d(TAG, "TrackClickBeacons. clickBeacons : $clickBeacons")
                // The returned subscription is not kept, so nothing here waits for or cancels the
                // request.
                eventUrlsUsecase.requestEventUrls(clickBeacons)
                    .subscribe({
                        onClickBeaconsTracked()
                    }, {
                        logClickBeaconError(it)
                    })
            }
            is LandingAction.LandingToBrowser -> {
                // A new list is built so the landing beacon can be appended without changing the
                // state's list. With two VAST trackings and a video item there are three URLs;
                // without a video item there are only the two.
                val landingUrls = ArrayList<String>()
                landingUrls.addAll(store.state.buzzVideoState().campaignState.vastClickTrackings)
                store.state.buzzVideoState().campaignState.videoItem?.let {
                    landingUrls.add(it.finalLandingBeacon)
                }
                BuzzLog.d(TAG, "LandingToBrowser. landingUrls : $landingUrls")
                eventUrlsUsecase.requestEventUrls(landingUrls)
                    .subscribe({
                       onLandingBeaconsTracked()
                    }, {
                        logLandingBeaconError(it)
                    })
            }
        }
        // Runs for every action, whichever branch matched or none.
        next.dispatch(action)
    }

    private fun onClickBeaconsTracked() {
        // Nothing to do on success
    }

    /**
     * Failures are logged only. No error action is dispatched, so a failed beacon never appears in
     * the error state.
     */
    private fun logClickBeaconError(throwable: Throwable) {
        BuzzLog.e(TAG, throwable)
    }

    private fun onLandingBeaconsTracked() {
        // Nothing to do on success
    }

    private fun logLandingBeaconError(throwable: Throwable) {
        BuzzLog.e(TAG, throwable)
    }
}
