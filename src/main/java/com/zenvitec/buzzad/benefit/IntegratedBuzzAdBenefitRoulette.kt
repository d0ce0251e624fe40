/*
 * Adapts an SdkFeedGame to the BuzzAdBenefitRoulette interface, turning its Rx Singles into
 * listener callbacks. init must run first: it stores the feed config, profile use case and remote
 * config service that later calls read, initializes the game, publishes themed button colors over
 * RxBus and registers a session-ready receiver. An availability check either fetches an external
 * profile, sets it on the game and then launches, or launches directly when a profile is already
 * set. Both paths apply the remote feed-roulette flag before launching, and every subscription is
 * added to one CompositeDisposable.
 */
package com.zenvitec.buzzad.benefit

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager
import com.zenvitec.buzzresource.ZenvitecButtonConfig
import com.zenvitec.buzzroulette.eventbus.RouletteSetButtonConfigEvent
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class IntegratedBuzzAdBenefitRoulette(
    private val context: Context,
    private val appId: String,
    buzzRoulette: SdkFeedGame
) : BuzzAdBenefitRoulette {
    /**
     * Assigned only in init, so getExternalProfile or the session receiver's profile fetch throw
     * UninitializedPropertyAccessException if reached before init.
     */
    private lateinit var getExternalProfileUseCase: GetExternalProfileUseCase
    private lateinit var buzzAdBenefitRemoteConfigService: BuzzAdBenefitRemoteConfigService
    /**
     * Null until init, and init may also store null; checkRouletteAvailability then throws when no
     * profile is set, while updateProfileIfNeeded just skips the fetch.
     */
    private var feedConfig: FeedConfig? = null

    private val sdkFeedGame: SdkFeedGame = buzzRoulette
    /**
     * Holds every subscription started by this class; no method here disposes or clears it.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun checkRouletteAvailability(
        context: Context,
        userProfile: UserProfile,
        rouletteAvailabilityListener: RouletteAvailabilityListener
    ) {
        // Without a profile the game cannot launch, so the first check fetches one using
        // feedConfig.unitId; the IllegalStateException is thrown synchronously to the caller, not
        // passed to the listener.
        val single = if (!sdkFeedGame.isProfileSet()) {
            val feedConfig = feedConfig ?: throw IllegalStateException("FeedConfig is not set")
            setRouletteProfileUserAndLaunch(context, userProfile, feedConfig.unitId)
        } else {
            rouletteLaunch(context)
        }

        val rouletteLaunchDisposable = single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success ->
                    if (success && sdkFeedGame.isAvailable()) {
                        rouletteAvailabilityListener.onAvailable()
                    } else {
                        rouletteAvailabilityListener.onNotAvailable()
                    }
                },
                {
                    // An error from any stage (profile fetch, remote flag or launch) ends here, so
                    // the listener gets onNotAvailable and never sees the exception.
                    rouletteAvailabilityListener.onNotAvailable()
                }
            )

        disposables.add(rouletteLaunchDisposable)
    }

    override fun getAvailableRouletteTicketCount(rouletteAvailableTicketCountListener: RouletteAvailableTicketCountListener) {
        val disposable = getBuzzRouletteNotificationCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    rouletteAvailableTicketCountListener.onCountFetched(it)
                },
                {
                    // A failed fetch is reported as a count of 0, so listeners cannot tell a
                    // failure from having no tickets.
                    rouletteAvailableTicketCountListener.onCountFetched(0)
                }
            )

        disposables.add(disposable)
    }

    fun getBuzzRouletteNotificationCount(): Single<Int> {
        return sdkFeedGame.getNotificationCount()
    }

    fun getExternalProfile(unitId: String): Single<ExternalProfile> {
        return getExternalProfileUseCase.execute(unitId)
    }

    override fun init(
        feedConfig: FeedConfig?,
        getExternalProfileUseCase: GetExternalProfileUseCase,
        buzzAdBenefitRemoteConfigService: BuzzAdBenefitRemoteConfigService
    ) {
        this.feedConfig = feedConfig
        this.getExternalProfileUseCase = getExternalProfileUseCase
        this.buzzAdBenefitRemoteConfigService = buzzAdBenefitRemoteConfigService
        initBuzzRoulette()
    }

    fun initBuzzRoulette() {
        // Initializes the game with the application context cast to Application, not with the
        // context passed in.
        sdkFeedGame.init(context.applicationContext as Application, appId)
        // Sends the global theme's primary colors to the roulette's buttons over RxBus; the
        // event's second argument is null.
        RxBus.publish(
            RouletteSetButtonConfigEvent(
                ZenvitecButtonConfig.Builder(context)
                    .defaultButtonColor(BuzzAdTheme.getGlobalTheme().colorPrimaryLightest(context))
                    .pressedButtonColor(BuzzAdTheme.getGlobalTheme().colorPrimaryLighter(context))
                    .rippleButtonColor(ContextCompat.getColor(context, R.color.bz_background_overlay_ripple))
                    .defaultTextColor(BuzzAdTheme.getGlobalTheme().colorPrimary(context))
                    .pressedTextColor(BuzzAdTheme.getGlobalTheme().colorPrimaryDark(context))
                    .build(),
                null
            )
        )

        SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(
            context,
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent
                ) {
                    // Reads the current user profile at broadcast time, not the one passed at
                    // registration, and acts only once the profile has a non-empty userId.
                    val userProfile = BuzzAdBenefit.getInstance().core.userProfile
                    if (!TextUtils.isEmpty(userProfile.userId)) {
                        updateProfileIfNeeded(
                            userProfile.adId,
                            feedConfig
                        )
                    }
                }
            },
            BuzzAdBenefit.getInstance().core.userProfile
        )
    }

    fun isFeedRouletteEnabled(): Single<Boolean> {
        return buzzAdBenefitRemoteConfigService.isFeedRouletteEnabled()
    }

    fun rouletteLaunch(context: Context): Single<Boolean> {
        val rouletteLaunchCompletable = isFeedRouletteEnabled()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { isFeedRouletteEnabled ->
                setBuzzRouletteZenvitecEnabled(isFeedRouletteEnabled)
                // The flag is set on the game before launch so that launch runs with the remote
                // value, e.g. false disables the Zenvitec mode for this launch.
                buzzRouletteLaunch(context)
            }
            .doOnError { throwable: Throwable ->
                BuzzLog.e(TAG, "Fail to get isFeedRouletteEnabled: $throwable")
            }
        return rouletteLaunchCompletable
    }

    fun setBuzzRouletteZenvitecEnabled(isFeedRouletteEnabled: Boolean) {
        sdkFeedGame.setZenvitecEnabled(isFeedRouletteEnabled)
    }

    fun setBuzzRouletteProfile(
        externalProfile: ExternalProfile,
        adId: String
    ) {
        sdkFeedGame.setProfile(externalProfile, adId)
    }

    fun setRouletteProfileUserAndLaunch(
        context: Context,
        profile: UserProfile,
        unitId: String
    ): Single<Boolean> {
        return getExternalProfile(unitId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { externalProfile ->
                setBuzzRouletteProfile(externalProfile, profile.adId)
                isFeedRouletteEnabled()
            }
            .flatMap { isFeedRouletteEnabled ->
                setBuzzRouletteZenvitecEnabled(isFeedRouletteEnabled)
                buzzRouletteLaunch(context)
            }
            .doOnError { throwable: Throwable ->
                BuzzLog.e(TAG, "Fail to setRouletteProfileUserAndLaunch: $throwable")
            }
    }

    override fun startRoulette(activity: Activity, rouletteStartListener: RouletteStartListener) {
        // Wraps the caller's listener before handing it to the game.
        sdkFeedGame.start(activity, RouletteStartListenerWrapper(rouletteStartListener))
    }

    fun buzzRouletteLaunch(context: Context): SingleSource<Boolean> {
        return sdkFeedGame.launch(context)
    }

    // Fetches the external profile once the session is ready, unless the roulette already has one.
    private fun updateProfileIfNeeded(adid: String, feedConfig: FeedConfig?) {
        // Skips the fetch when the game already has a profile or no FeedConfig was given to init.
        if (!sdkFeedGame.isProfileSet() && feedConfig != null) {
            val disposable = getExternalProfileUseCase.execute(feedConfig.unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { externalProfile ->
                        setBuzzRouletteProfile(externalProfile, adid)
                    },
                    { error ->
                        BuzzLog.e(TAG, "Fail to get externalProfile: $error")
                    }
                )
            // Added to the shared container like the other subscriptions.
            disposables.add(disposable)
        }
    }

    companion object {
        const val TAG = "BuzzAdBenefitRoulette"
    }
}
