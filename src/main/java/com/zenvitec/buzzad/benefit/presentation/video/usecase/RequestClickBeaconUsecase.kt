/*
 * Fires a request through the video event dispatcher for each event URL and wraps this in a
 * Completable that runs on subscription.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase

import io.reactivex.Completable

class RequestClickBeaconUsecase(val videoEventDispatcher: VideoEventDispatcher) : RequestEventUrlsUsecase {

    override fun requestEventUrls(eventUrls: Collection<String>): Completable {
        return Completable.create {
            eventUrls.forEach {
                videoEventDispatcher.requestEventUrl(it)
            }

            // Completion follows the loop and does not check any result of requestEventUrl, so an
            // empty collection completes at once.
            it.onComplete()
        }
    }
}
