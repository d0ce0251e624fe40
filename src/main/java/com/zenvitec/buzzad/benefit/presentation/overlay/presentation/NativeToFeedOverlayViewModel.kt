package com.zenvitec.buzzad.benefit.presentation.overlay.presentation

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.di.FeedUnitId
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * This is a view model responsible for connecting interactions between UI layers and lower layers.
 */
class NativeToFeedOverlayViewModel @Inject constructor(
    private val nativeToFeedOverlayUseCase: NativeToFeedOverlayUseCase,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val nativeEventTracker: NativeEventTracker,
    @param:FeedUnitId private val feedUnitId: String?,
    buzzAdBenefitCore: BuzzAdBenefitCore,
) {
    /**
     * A PublishSubject replays nothing, so observers must subscribe before updateBaseRewardAmount
     * or they miss the value. A null amount from the reward is passed through as null, not 0.
     */
    val baseRewardAmount = PublishSubject.create<Int?>()

    private val disposables = CompositeDisposable()
    /**
     * The profile is read once, when this view model is built.
     */
    private val userProfile: UserProfile = buzzAdBenefitCore.userProfile

    /**
     * Checks whether nativeToFeedOverlay can be used.
     * @returns true if the overlay can be shown in this state.
     */
    fun canUseNativeToFeedOverlay(nativeAd: NativeAd?): Boolean =
        nativeToFeedOverlayUseCase.canUseNativeToFeedOverlay(nativeAd)

    /**
     * Disposes subscribers.
     */
    fun clear() {
        // clear() rather than dispose() keeps the container usable, so updateBaseRewardAmount
        // still works after this call. Pending fetches are dropped and will not emit.
        disposables.clear()
    }

    /**
     * Tracks a native click event.
     * @param isBaseRewardUIVisible Indicates whether the base reward UI is visible.
     */
    fun trackClickEvent(isBaseRewardUIVisible: Boolean) {
        nativeEventTracker.trackEvent(
            eventType = NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_CLICK,
            eventName = NativeEventTracker.EventName.FEED_ENTRY,
            extraAttrs = mapOf(
                NativeEventTracker.EventAttributeKey.WITH_BASE_REWARD.toString() to isBaseRewardUIVisible
            )
        )
    }

    /**
     * Tracks a native show event.
     * @param isBaseRewardUIVisible Indicates whether the base reward UI is visible.
     */
    fun trackShowEvent(isBaseRewardUIVisible: Boolean) {
        nativeEventTracker.trackEvent(
            eventType = NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_SHOW,
            eventName = NativeEventTracker.EventName.FEED_ENTRY,
            extraAttrs = mapOf(
                NativeEventTracker.EventAttributeKey.WITH_BASE_REWARD.toString() to isBaseRewardUIVisible
            )
        )
    }
    /**
     * Updates base reward amount.
     * Subscribers receive the value via the `baseRewardAmount` RxJava subject.
     */
    fun updateBaseRewardAmount() {
        // The fetch runs on the IO scheduler and the subject emits on the main thread. Each call
        // adds a separate subscription, so two calls can emit twice.
        fetchBaseRewardAmount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ baseRewardAmount.onNext(it) }, {
                BuzzLog.d(TAG, it)
                // when exception occurs on retrieving base reward amount, just set value to 0.
                baseRewardAmount.onNext(0)
            })
            .addTo(disposables)
    }

    /**
     * Updates the last shown timestamp of NativeToFeedOverlay.
     */
    fun updateLastShownTimestamp() {
        nativeToFeedOverlayUseCase.updateLastShownTimestamp()
    }

    /**
     * Both a missing feedUnitId and an unready profile end in an error, which
     * updateBaseRewardAmount turns into a 0 emission, so subscribers always get a value per call.
     */
    private fun fetchBaseRewardAmount(): Single<Int?> =
        feedUnitId?.let {
            if (isProfileReady(userProfile)) {
                baseRewardUseCase
                    .fetchFeedBaseReward(
                        userProfile.userId,
                        userProfile.adId,
                        userProfile.userDeviceId,
                        feedUnitId
                    )
                    .map { toRewardAmount(it) }
            } else {
                Single.error(Throwable("Cannot fetch base reward amount"))
            }
        } ?: Single.error(Throwable("Cannot fetch base reward amount"))

    private fun toRewardAmount(baseReward: BaseReward): Int? {
        return baseReward.amount
    }

    /**
     * All of userId and adId must be set and the user registered. userDeviceId is not checked
     * here.
     */
    private fun isProfileReady(userProfile: UserProfile?): Boolean {
        return userProfile != null && userProfile.userId != null && userProfile.adId != null && !userProfile.isNotRegistered
    }

    companion object {
        private const val TAG = "NativeToFeedOverlayViewModel"
    }
}
