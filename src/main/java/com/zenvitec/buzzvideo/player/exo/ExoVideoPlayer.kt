/*
 * Wraps an ExoPlayer instance behind the VideoPlayer interface and turns its callbacks into a
 * stream of PlayerEvents. init builds the player and its listeners, loadVideoFromTag builds an
 * ads-wrapped media source with an IMA ads loader made from the tag, and play or
 * prepareIfNotLoaded hands that source to the player while it is idle. Each playback state change
 * feeds four helpers that emit ready, progress-timer, finished and started/paused/resumed events,
 * and while playing a 100 ms Rx interval publishes position and duration. All events go into one
 * ReplaySubject, so a late subscriber also receives every earlier event. release tears down the
 * player, ads loader and timer and resets the tracking fields.
 */
package com.zenvitec.buzzvideo.player.exo

import android.content.Context
import android.net.Uri
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenvitec.buzzvideo.model.PlayerError
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.lib.BuzzLog
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * tag is the log tag; adViewProvider, when given, supplies the views the ad UI is placed in,
 * otherwise an empty overlay list and a fresh FrameLayout are used.
 */
class ExoVideoPlayer(
    private val context: Context,
    private val tag: String = TAG,
    private val adViewProvider: AdViewProvider? = null
) : VideoPlayer {
    companion object {
        const val TAG = "ExoVideoPlayer"
        /**
         * Minimum and maximum milliseconds of media the load control tries to keep buffered ahead
         * of the playhead.
         */
        const val MIN_BUFFER_MS = 5_000
        const val MAX_BUFFER_MS = 10_000
        /**
         * Period of the progress interval, in milliseconds.
         */
        const val PROGRESS_TICK_INTERVAL_MS = 100L
        /**
         * If a track change arrives while the last published position is less than this many ms
         * short of the duration, one final progress event at the full duration is sent.
         */
        const val FINAL_PROGRESS_THRESHOLD_MS = 500L
    }

    private var player: SimpleExoPlayer? = null
    private var imaAdsLoader: ImaAdsLoader? = null
    private var surfaceView: SurfaceView? = null
    /**
     * True from the first READY callback with playWhenReady until the player reports IDLE;
     * separates a first start from a resume.
     */
    private var startedPlaying = false
    /**
     * Set on ENDED, cleared by the next other state, so FinishedStateChanged(false) is sent only
     * once per finish.
     */
    private var finished = false
    /**
     * Unbounded replay: every event since construction is kept and replayed to each new
     * subscriber.
     */
    private val playerEvents = ReplaySubject.create<PlayerEvents>()
    private var mediaSource: MediaSource? = null
    private var currentTag: String? = null
    /**
     * Null or disposed means no progress timer is running.
     */
    private var progressDisposable: Disposable? = null
    /**
     * -1 means nothing has been published since the last track change or release.
     */
    private var lastPublishedProgressPosition = -1L
    private var lastPublishedProgressTotalDuration = -1L

    /**
     * Pauses, then reports finished as if playback had ended; the player itself is not moved to
     * ENDED, so its next state callback flips finished back to false.
     */
    override fun finish() {
        pause()
        updateFinishedState(Player.STATE_ENDED)
    }

    override fun getDurationInMs(): Long {
        return player?.duration ?: -1L
    }

    override fun getPlayerEvents(): Subject<PlayerEvents> {
        return playerEvents
    }

    override fun getPlayerView(): View? {
        return surfaceView
    }

    override fun init() {
        // A second init releases the old player, which also clears the media source and tag, so
        // loadVideoFromTag has to be called after init.
        if (player != null) {
            release()
        }
        // Buffer window is 5 to 10 seconds, with the library defaults for how much must be
        // buffered before playback starts or resumes after a rebuffer.
        player = SimpleExoPlayer.Builder(context)
            .setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                        MIN_BUFFER_MS, MAX_BUFFER_MS,
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
                    ).createDefaultLoadControl()
            ).build().apply {
                addListener(object : Player.EventListener {
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        BuzzLog.d(tag, "onIsPlayingChanged($isPlaying)")
                        playerEvents.onNext(PlayerEvents.Playing(isPlaying))
                    }

                    @Suppress("DEPRECATION")
                    override fun onLoadingChanged(isLoading: Boolean) {
                        BuzzLog.d(tag, "onLoadingChanged($isLoading)")
                        playerEvents.onNext(PlayerEvents.Loading(isLoading))
                    }

                    @Suppress("DEPRECATION")
                    override fun onPlayerStateChanged(
                        playWhenReady: Boolean,
                        playbackState: Int
                    ) {
                        // The log tag carries this listener's hash code and the current player, to
                        // tell instances apart.
                        BuzzLog.d(
                            "$tag[${hashCode()}][${player.toString()}]",
                            "onPlayerStateChanged(playWhenReady[$playWhenReady], playbackState[$playbackState])"
                        )
                        // Order seen by subscribers: PlayerReady, then the timer update, then
                        // finished, then started, paused or resumed.
                        emitPlayerReady(playbackState)
                        updateProgressTimer(playWhenReady, playbackState)
                        updateFinishedState(playbackState)
                        updateStartedState(playWhenReady, playbackState)
                    }

                    override fun onPlayerError(error: ExoPlaybackException) {
                        // Error types not matched below produce no event.
                        when (error.type) {
                            ExoPlaybackException.TYPE_SOURCE -> {
                                playerEvents.onNext(
                                    PlayerEvents.Error(
                                        PlayerError.SOURCE,
                                        error
                                    )
                                )
                            }
                            ExoPlaybackException.TYPE_RENDERER -> {
                                playerEvents.onNext(
                                    PlayerEvents.Error(
                                        PlayerError.RENDERER,
                                        error
                                    )
                                )
                            }
                            ExoPlaybackException.TYPE_UNEXPECTED -> {
                                playerEvents.onNext(
                                    PlayerEvents.Error(
                                        PlayerError.UNEXPECTED,
                                        error
                                    )
                                )
                            }
                            ExoPlaybackException.TYPE_REMOTE -> {
                                playerEvents.onNext(
                                    PlayerEvents.Error(
                                        PlayerError.REMOTE,
                                        error
                                    )
                                )
                            }
                            ExoPlaybackException.TYPE_OUT_OF_MEMORY -> {
                                playerEvents.onNext(
                                    PlayerEvents.Error(
                                        PlayerError.OUT_OF_MEMORY,
                                        error
                                    )
                                )
                            }
                        }
                    }

                    override fun onTracksChanged(
                        trackGroups: TrackGroupArray,
                        trackSelections: TrackSelectionArray
                    ) {
                        BuzzLog.d(
                            tag,
                            "onTracksChanged(trackGroup: $trackGroups)"
                        )
                        BuzzLog.d(
                            tag,
                            "onTracksChanged(trackSelections: $trackSelections)"
                        )
                        BuzzLog.d(
                            tag,
                            "onTracksChanged(lastPublishedProgressPosition: $lastPublishedProgressPosition)"
                        )
                        BuzzLog.d(
                            tag,
                            "onTracksChanged(lastPublishedProgressTotalDuration: $lastPublishedProgressTotalDuration)"
                        )
                        // Sends the full duration only for a near-complete position: e.g. 9,700 of
                        // 10,000 ms leaves 300 ms, under 500, so ProgressChanged(10,000, 10,000)
                        // is sent; 9,000 of 10,000 leaves 1,000 and sends nothing.
                        if (
                            lastPublishedProgressPosition > 0 &&
                            lastPublishedProgressTotalDuration > 0 &&
                            lastPublishedProgressPosition < lastPublishedProgressTotalDuration &&
                            lastPublishedProgressTotalDuration - lastPublishedProgressPosition < FINAL_PROGRESS_THRESHOLD_MS
                        ) {
                            playerEvents.onNext(
                                PlayerEvents.ProgressChanged(
                                    lastPublishedProgressTotalDuration,
                                    lastPublishedProgressTotalDuration
                                )
                            )
                        }
                        // Cleared so the next track change only acts on progress published after
                        // this one.
                        lastPublishedProgressPosition = -1L
                        lastPublishedProgressTotalDuration = -1L
                    }
                })
                addVideoListener(object : VideoListener {
                    override fun onRenderedFirstFrame() {
                        BuzzLog.d(tag, "onRenderedFirstFrame()")
                        playerEvents.onNext(PlayerEvents.RenderedFirstFrame)
                    }
                })
            }
    }

    override fun loadVideoFromTag(tag: String) {
        // Building the source also replaces the ads loader; the tag is kept so replay can rebuild
        // the same source.
        mediaSource = createMediaSource2(tag)
        currentTag = tag
    }

    override fun loadVideoFromUrl(url: String) {
        TODO("not implemented")
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun play() {
        // Prepares only from IDLE, so repeated play calls do not restart a prepared source.
        prepareIfNotLoaded()
        player?.playWhenReady = true
    }

    override fun prepareIfNotLoaded() {
        // Does nothing with no loaded source or when the player is past IDLE; after stop(true) the
        // player is idle again, so the next play prepares afresh.
        if (player?.getPlaybackState() == Player.STATE_IDLE) {
            mediaSource?.let { player?.prepare(it) }
        }
    }

    override fun release() {
        // Disposing the timer first stops ticks from reading the player while it is being
        // released.
        progressDisposable?.dispose()
        progressDisposable = null
        player?.release()
        player = null
        // The ads loader is detached from the player before it is released.
        imaAdsLoader?.setPlayer(null)
        imaAdsLoader?.release()
        imaAdsLoader = null
        surfaceView = null
        startedPlaying = false
        finished = false
        mediaSource = null
        currentTag = null
        lastPublishedProgressPosition = -1L
        lastPublishedProgressTotalDuration = -1L
    }

    override fun replay(callbackNeeded: Boolean) {
        // Acts only when a player exists and a tag was loaded: stops with reset, rebuilds source
        // and ads loader from the same tag, prepares and starts playing; Replayed is emitted only
        // when callbackNeeded is true.
        player?.let {
            if (currentTag != null) {
                player?.stop(true)
                loadVideoFromTag(currentTag!!)
                it.prepare(mediaSource!!)
                it.playWhenReady = true
                if (callbackNeeded) {
                    playerEvents.onNext(PlayerEvents.Replayed)
                }
            }
        }
    }

    override fun setVideoView(textureView: TextureView) {
        player?.setVideoTextureView(textureView)
    }

    override fun setVolume(volume: Float) {
        player?.volume = volume
    }

    override fun stop() {
        player?.stop(true)
    }

    private fun updateProgressTimer(playWhenReady: Boolean, playbackState: Int) {
        // Pausing or buffering meets neither condition, so the timer keeps running; only ENDED or
        // release stops it.
        val shouldStart = playbackState == Player.STATE_READY && playWhenReady
        val shouldStop = playbackState == Player.STATE_ENDED
        when {
            shouldStart -> {
                // != false holds when the disposable is null or disposed, so a repeated
                // READY-and-playing callback does not start a second timer.
                if (progressDisposable?.isDisposed != false) {
                    // Ticks are dropped until position and duration are both positive, and
                    // distinctUntilChanged drops ticks where neither changed, e.g. while paused.
                    progressDisposable = Observable
                        .interval(PROGRESS_TICK_INTERVAL_MS, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter { hasStarted(it) }
                        .filter { hasDuration(it) }
                        .map { getProgressPair(it) }
                        .distinctUntilChanged()
                        .subscribe(
                            { publishProgress(it) },
                            { logProgressError(it) }
                        )
                }
            }
            shouldStop -> {
                progressDisposable?.dispose()
                progressDisposable = null
            }
        }
    }

    /**
     * A READY callback with playWhenReady sends StartedStateChanged(true) the first time and
     * Resumed on each later one, including after buffering; BUFFERING and ENDED send nothing here.
     */
    private fun updateStartedState(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> {
                if (startedPlaying) {
                    startedPlaying = false
                    playerEvents.onNext(PlayerEvents.StartedStateChanged(false))
                }
            }
            Player.STATE_READY -> {
                if (playWhenReady) {
                    if (!startedPlaying) {
                        startedPlaying = true
                        playerEvents.onNext(PlayerEvents.StartedStateChanged(true))
                    } else {
                        playerEvents.onNext(PlayerEvents.Resumed)
                    }
                } else {
                    // Also sent when a source is prepared before play is called.
                    playerEvents.onNext(PlayerEvents.Paused)
                }
            }
        }
    }

    /**
     * True is emitted on every ENDED callback, false only once when leaving ENDED.
     */
    private fun updateFinishedState(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            finished = true
            playerEvents.onNext(PlayerEvents.FinishedStateChanged(true))
        } else if (finished) {
            finished = false
            playerEvents.onNext(PlayerEvents.FinishedStateChanged(false))
        }
    }

    private fun emitPlayerReady(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            playerEvents.onNext(PlayerEvents.PlayerReady)
        }
    }

    /**
     * The content is a fixed file path; the tag is handed to the IMA loader as the ads response,
     * and ads are played over that content.
     */
    private fun createMediaSource2(tag: String): MediaSource {
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val userAgent = Util.getUserAgent(context, context.packageName)
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent, bandwidthMeter)

        // The previous loader is detached and released before it is replaced.
        imaAdsLoader?.let {
            it.setPlayer(null)
            it.release()
        }
        imaAdsLoader = ImaAdsLoader.Builder(context).buildForAdsResponse(tag)
        BuzzLog.d(this.tag, "imaAdsLoader.build. player[${this.player}]")
        // Attaches to whatever player exists now; before init this is null.
        imaAdsLoader!!.setPlayer(player)

        val contentUri: Uri = Uri.fromFile(File("//android_asset/buzz-exoplayer-videos/buzz-vast-fadeout.mp4"))

        val mediaSourceFactory = ProgressiveMediaSource
            .Factory(dataSourceFactory).createMediaSource(contentUri)

        // Ad media loads through the cache data source factory, while the content uses the plain
        // factory.
        val cacheDataSourceFactory = VideoCacheUtils.makeCacheDataSourceFactory(context)
        val adsMediaSource = AdsMediaSource(
            mediaSourceFactory,
            cacheDataSourceFactory,
            imaAdsLoader,
            object : AdsLoader.AdViewProvider {
                override fun getAdOverlayViews(): Array<View> {
                    return adViewProvider?.getAdOverlayViews() ?: arrayOf()
                }

                override fun getAdViewGroup(): ViewGroup {
                    // Without a provider a new FrameLayout is created on each call.
                    return adViewProvider?.getAdViewGroup() ?: FrameLayout(context)
                }
            }
        )
        return adsMediaSource
    }

    private fun hasStarted(it: Long): Boolean {
        // The tick value is ignored; only the player's current position is checked.
        return (player?.currentPosition ?: -1L) > 0L
    }

    private fun hasDuration(it: Long): Boolean {
        return (player?.duration ?: -1L) > 0L
    }

    /**
     * Either value is null if the player was released between ticks.
     */
    private fun getProgressPair(it: Long): Pair<Long?, Long?> {
        return Pair(player?.currentPosition, player?.duration)
    }

    /**
     * The stored values are what onTracksChanged uses to decide on a final full-duration event.
     */
    private fun publishProgress(pair: Pair<Long?, Long?>) {
        if (pair.first != null && pair.second != null) {
            playerEvents.onNext(PlayerEvents.ProgressChanged(pair.first!!, pair.second!!))
            lastPublishedProgressPosition = pair.first!!
            lastPublishedProgressTotalDuration = pair.second!!
        }
    }

    private fun logProgressError(e: Throwable) {
        BuzzLog.e(tag, e)
    }

    /**
     * Supplies the container and overlay views the ad playback UI uses.
     */
    interface AdViewProvider {
        fun getAdOverlayViews(): Array<View>
        fun getAdViewGroup(): ViewGroup
    }
}
