/*
 * Holds the state behind a feed promotion entry point: it loads the base reward amount to show and
 * signals when the feed should open. init stores the promotion, builds an event tracker and a
 * carousel-slide navigator, and starts a reward load. onImpressed and onClick log carousel events
 * and then reload the reward or emit on openFeed. Loads run on an IO thread and deliver on the
 * main thread through baseRewardAmount. clear cancels pending loads and drops the per-promotion
 * state so init can be called again.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEntryPointEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class FeedPromotionViewModel @Inject constructor(
    private val feedConfig: FeedConfig,
    private val authManager: AuthManager,
    private val baseRewardUseCase: BaseRewardUseCase
) {
    /**
     * A PublishSubject does not replay values, so a view must subscribe before init or onImpressed
     * to see the amount that load produces.
     */
    private val baseRewardAmountSubject = PublishSubject.create<Int>()
    private val openFeedSubject = PublishSubject.create<Unit>()
    private var eventTracker: FeedEntryPointEventTracker? = null
    private val disposables = CompositeDisposable()

    var feedPromotion: FeedPromotion? = null
    var navigator: BuzzAdNavigator? = null

    val baseRewardAmount: PublishSubject<Int>
        get() = baseRewardAmountSubject

    val openFeed: PublishSubject<Unit>
        get() = openFeedSubject

    private fun getUserProfile(): UserProfile {
        return authManager.userProfile
    }

    private fun trackCarouselSlideClick() {
        // Nothing is tracked before init or after clear, because feedPromotion is null then.
        val fromPlacementType = feedPromotion?.fromPlacementType ?: return
        if (fromPlacementType == PlacementType.CAROUSEL) {
            eventTracker?.trackEvent(
                FeedEntryPointEventTracker.EventType.CAROUSEL_SLIDE_CLICK,
                FeedEntryPointEventTracker.EventName.FEED_ENTRY
            )
        }
    }

    private fun trackCarouselSlideShow() {
        val fromPlacementType = feedPromotion?.fromPlacementType ?: return
        if (fromPlacementType == PlacementType.CAROUSEL) {
            eventTracker?.trackEvent(
                FeedEntryPointEventTracker.EventType.CAROUSEL_SLIDE_SHOW,
                FeedEntryPointEventTracker.EventName.FEED_ENTRY
            )
        }
    }

    private fun loadBaseRewardAmount() {
        // The fetch and its precondition check run on the IO scheduler, and the result is handled
        // on the Android main thread.
        fetchBaseRewardAmount().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ amount ->
                emitBaseRewardAmount(amount)
            }, { throwable ->
                BuzzLog.d(TAG, throwable)
                // Any failure, including the error fetchBaseRewardAmount returns when it cannot
                // fetch, still emits 0. Each load therefore ends in exactly one emission.
                emitBaseRewardAmount(0)
            })
            .addTo(disposables)
    }

    fun clear() {
        // clear() rather than dispose() keeps the composite usable, so loads started by a later
        // init are still tracked.
        disposables.clear()
        navigator = null
        feedPromotion = null
        eventTracker = null
    }

    fun init(feedPromotion: FeedPromotion) {
        this.feedPromotion = feedPromotion
        this.eventTracker = FeedEntryPointEventTracker(feedPromotion.fromUnitId)
        // createNavigator throws for any placement other than CAROUSEL. In that case feedPromotion
        // and eventTracker are already set, but no reward load starts.
        this.navigator =
            createNavigator(feedPromotion.fromPlacementType, feedPromotion.fromUnitId)
        loadBaseRewardAmount()
    }

    fun onClick() {
        trackCarouselSlideClick()
        openFeedSubject.onNext(Unit)
    }

    fun onImpressed() {
        trackCarouselSlideShow()
        // Every impression starts a new fetch without cancelling earlier ones, and each result is
        // emitted in turn.
        loadBaseRewardAmount()
    }

    private fun emitBaseRewardAmount(baseRewardAmount: Int) {
        baseRewardAmountSubject.onNext(baseRewardAmount)
    }

    private fun fetchBaseRewardAmount(): Single<Int> {
        // A fetch needs a non-null feed unitId and a registered user. Otherwise the Single fails
        // at once, and loadBaseRewardAmount turns that into an amount of 0.
        if (feedConfig.unitId != null && isUserRegistered(getUserProfile())) {
            return baseRewardUseCase.fetchFeedBaseReward(
                getUserProfile().userId,
                getUserProfile().adId,
                getUserProfile().userDeviceId,
                feedConfig.unitId
            ).map { obj -> obj.amount }
        }
        return Single.error(Throwable("Cannot fetch base reward amount"))
    }

    private fun isUserRegistered(userProfile: UserProfile?): Boolean {
        // A user counts as registered only with both a userId and an adId and with isNotRegistered
        // false.
        return userProfile != null && userProfile.userId != null && userProfile.adId != null && !userProfile.isNotRegistered
    }

    private fun createNavigator(
        placementType: PlacementType,
        unitId: String
    ): BuzzAdNavigator {
        // toEntryPointType maps only CAROUSEL to CAROUSEL_SLIDE, so every other placement ends up
        // here as an exception.
        val type = toEntryPointType(placementType)
            ?: throw IllegalStateException("Invalid PlacementType: $placementType")
        val navigator = BuzzAdFeed.createFeedNavigator(feedConfig)
        navigator.setEntryPoint(EntryPoint(type, unitId))
        return navigator
    }

    private fun toEntryPointType(placementType: PlacementType): EntryPoint.Type? {
        if (placementType == PlacementType.CAROUSEL) {
            return EntryPoint.Type.CAROUSEL_SLIDE
        }
        return null
    }

    companion object {
        private const val TAG = "FeedPromotionViewModel"
    }
}
