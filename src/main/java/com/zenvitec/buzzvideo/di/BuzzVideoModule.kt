/*
 * Dagger module that builds the video feature's player and redux store within BuzzVideoScope. The
 * store combines the app reducer, every middleware bound into the set by MiddlewareBindModule, and
 * an optional middleware from the custom overlay provider. Player events are fed back into that
 * same store, so playback changes pass through the middlewares and reducer like any other action.
 */
package com.zenvitec.buzzvideo.di

import android.content.Context
import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.middlewares.AudioFocusMiddleware
import com.zenvitec.buzzvideo.middlewares.BackMiddleware
import com.zenvitec.buzzvideo.middlewares.BenefitControllerMiddleware
import com.zenvitec.buzzvideo.middlewares.ErrorHandlerMiddleware
import com.zenvitec.buzzvideo.middlewares.EventCallbackMiddleware
import com.zenvitec.buzzvideo.middlewares.LandingFullscreenMiddleware
import com.zenvitec.buzzvideo.middlewares.PlayerMiddleware
import com.zenvitec.buzzvideo.middlewares.RewardMiddleware
import com.zenvitec.buzzvideo.middlewares.TrackerMiddleware
import com.zenvitec.buzzvideo.middlewares.VideoLoaderMiddleware
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.buzzvideo.reducers.BuzzVideoAppReducer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.lib.BuzzLog
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Including MiddlewareBindModule installs its set bindings whenever this module is used.
 */
@Module(
    includes = [BuzzVideoModule.MiddlewareBindModule::class]
)
object BuzzVideoModule {

    const val TAG = "BuzzVideoModule"

    /**
     * Receives errors from the player event stream, so a failure there is logged rather than
     * thrown.
     */
    private fun logError(e: Throwable) {
        BuzzLog.e(TAG, e)
    }

    private fun dispatchPlayerEvents(store: Store<BuzzVideoAppState>, events: PlayerEvents) {
        store.dispatch(events)
    }

    /**
     * Scoped, so providesStore and every other consumer in the same scope share one player
     * instance.
     */
    @BuzzVideoScope
    @Provides
    fun providesPlayer(context: Context, adsViewProvider: ExoVideoPlayer.AdViewProvider): VideoPlayer {
        return ExoVideoPlayer(context, adsViewProvider = adsViewProvider)
    }

    @BuzzVideoScope
    @Provides
    fun providesStore(
        player: VideoPlayer,
        middlewareSet: Set<@JvmSuppressWildcards Middleware<BuzzVideoAppState>>,
        initialBuzzVideoAppState: BuzzVideoAppState,
        customOverlayProvider: CustomOverlayProvider<BuzzVideoAppState>?
    ): Store<BuzzVideoAppState> {
        val buzzVideoAppReducer = BuzzVideoAppReducer()
        // Copied into a mutable list so the overlay middleware can be appended. It ends up last,
        // after the injected set in that set's iteration order.
        val middlewares = middlewareSet.toMutableList()
        customOverlayProvider?.provideMiddleware()?.let {
            middlewares.add(it)
        }
        val store = Store(buzzVideoAppReducer, middlewares, initialBuzzVideoAppState)
        // Each event the player emits is dispatched as an action. subscribeOn makes the
        // subscription itself happen on the Android main thread.
        player.playerEvents
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({ dispatchPlayerEvents(store, it) }, { this.logError(it) })
        return store
    }

    @Module
    abstract class MiddlewareBindModule {
        @Binds
        @IntoSet
        abstract fun bindsBackMiddleware(backMiddleware: BackMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsAudioFocusMiddleware(audioFocusMiddleware: AudioFocusMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsLandingFullscreenMiddleware(landingFullscreenMiddleware: LandingFullscreenMiddleware): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsPlayerMiddleware(playerMiddleware: PlayerMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsVideoLoaderMiddleware(videoLoaderMiddleware: VideoLoaderMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsErrorHandlerMiddleware(errorHandlerMiddleware: ErrorHandlerMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsTrackerMiddleware(trackerMiddleware: TrackerMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsEventCallbackMiddleware(eventCallbackMiddleware: EventCallbackMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        @Binds
        @IntoSet
        abstract fun bindsRewardMiddleware(rewardMiddleware: RewardMiddleware<BuzzVideoAppState>): Middleware<BuzzVideoAppState>

        /**
         * Any middleware bound here with IntoSet reaches providesStore through the injected set
         * without further wiring.
         */
        @Binds
        @IntoSet
        abstract fun bindsBenefitControllerMiddleware(benefitControllerMiddleware: BenefitControllerMiddleware): Middleware<BuzzVideoAppState>
    }
}
