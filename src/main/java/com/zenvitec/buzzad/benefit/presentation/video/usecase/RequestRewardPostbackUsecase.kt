/*
 * Sends a reward postback carrying the session id through the video event dispatcher and turns its
 * listener callbacks into a Completable. The URL is checked when the method is called, while the
 * params and request are built only on subscription.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import android.text.TextUtils

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest

import io.reactivex.Completable

import retrofit2.Response

class RequestRewardPostbackUsecase(val videoEventDispatcher: VideoEventDispatcher) :
    com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase {
    override fun requestRewardPostback(postbackUrl: String, sessionId: String): Completable {
        // An empty URL yields an error Completable right away, so nothing is sent.
        if (TextUtils.isEmpty(postbackUrl)) {
            return Completable.error(IllegalStateException("Postback url is empty"))
        }

        return Completable.create {
            val postbackParams = buildPostbackParams(sessionId)
            val videoPostbackRequest = VideoPostbackRequest(postbackUrl, postbackParams)

            videoEventDispatcher.sendPostback(videoPostbackRequest, object : VideoPostbackRequest.Listener {
                override fun onSuccess(response: Response<Void>) {
                    it.onComplete()
                }

                override fun onFailure(error: RewardError) {
                    // tryOnError does not send the error to the global RxJava handler if the
                    // subscriber has already disposed.
                    it.tryOnError(error)
                }
            })
        }
    }

    /**
     * Builds a one-entry map, so sessionId "abc" gives {session_id=abc}.
     */
    private fun buildPostbackParams(sessionId: String): Map<String, String> {
        return hashMapOf("session_id" to sessionId)
    }
}
