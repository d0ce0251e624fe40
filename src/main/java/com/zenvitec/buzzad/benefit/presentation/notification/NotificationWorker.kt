/*
 * Decides whether to show, clear or skip an ad push notification, and runs as a WorkManager
 * RxWorker. It waits for a session key. If the repository asks for a notification, it preloads a
 * feed ad, picks the remote-config entry for the current hour and downloads that entry's icon. It
 * then posts the notification and records when it did so. A single NotificationInfo is filled in
 * step by step along the chain, so its fields must be set before the later steps read them. Every
 * ending, including errors and timeouts, reports Result.success(), so WorkManager does not retry
 * this work.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.core.app.NotificationManagerCompat
import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.notification.domain.NotificationInfo
import com.zenvitec.lib.BuzzLog
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

/**
 * All collaborators come in through the primary constructor; the secondary constructor builds them
 * from the SDK singleton.
 */
class NotificationWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val authManager: AuthManager,
    private val notificationUpdater: NotificationUpdater,
    private val pushRepository: PushRepository,
    private val pushConfig: PushConfig,
) : RxWorker(context, workerParams) {
    private val logTag = "NotificationWorker"

    /**
     * This (Context, WorkerParameters) constructor is the shape WorkManager's default factory
     * instantiates. It throws IllegalStateException if the SDK config has no pushConfig.
     */
    constructor(context: Context, workerParams: WorkerParameters) : this(
        context,
        workerParams,
        BuzzAdBenefitBase.getInstance().core.authManager,
        DefaultNotificationUpdater(),
        PushRepository(
            PreferenceStore(
                context,
                BuzzAdBenefitBase.getInstance().core.appId
            ),
            PushHourParser(context)
        ),
        (BuzzAdBenefitBase.getInstance().config.pushConfig
            ?: throw IllegalStateException("PushConfig is not set")),
    )

    companion object {
        private val className = NotificationWorker::class.java.name
    }

    /**
     * Built once per worker instance, used only for the icon download, and shut down when the
     * work ends.
     */
    private val picasso = Picasso.Builder(context).build()

    /**
     * Picasso holds Target objects only weakly, so this field keeps the icon callback reachable
     * until the download finishes.
     */
    private var iconTarget: Target? = null

    /**
     * doFinally shuts down the per-worker Picasso after success, error or disposal of the returned
     * Single.
     */
    override fun createWork(): Single<Result> {
        return Single.create<Result> { emitter ->
            runWorkPipeline(emitter)
        }.doFinally { picasso.shutdown() }
    }

    private fun runWorkPipeline(emitter: SingleEmitter<Result>) {
        val notificationInfo = NotificationInfo(
            userProfile = authManager.getUserProfile(),
        )
        // setDisposable ties the chain to the outer Single, so cancelling the work disposes it.
        // The 30 000 ms timeout fails the chain if any step goes that long without emitting. Only
        // the first terminal call on the Single emitter takes effect; later ones are ignored.
        emitter.setDisposable(waitSessionKey()
            .flatMap { resolveWorkSource(it) }
            .flatMapSingle { requestPushConfigStep(it) }
            .flatMapSingle { attachConfigAndLoadIcon(notificationInfo, it) }
            .flatMapSingle { updateNotificationStep(notificationInfo, it) }
            .timeout(30_000L, TimeUnit.MILLISECONDS)
            .subscribe(
                { onWorkSuccess(emitter, it) },
                { onWorkError(emitter, it) },
                {
                    // This runs when no item arrives. That happens if the session key never
                    // appeared, if the notification was only cleared, or if nothing was due.
                    completeWork(emitter)
                },
            ))
    }

    /**
     * The session-key flag is not used. Only a due notification continues the chain; both other
     * branches complete it empty.
     */
    private fun resolveWorkSource(sessionKeyFound: Boolean): Observable<Boolean> =
        when {
            pushRepository.needToNotify() -> {
                preloadFeed().toObservable()
            }

            pushRepository.needToClearNotification() -> {
                BuzzLog.d(logTag, "BuzzAdPush createWork clearNotification")
                // This cancels whatever notification is posted under the configured
                // notificationId.
                NotificationManagerCompat.from(context).cancel(pushConfig.notificationId)
                Observable.empty()
            }

            else -> {
                Observable.empty()
            }
        }

    /**
     * The preload result only gates this step: the config request starts after the feed ad proved
     * valid.
     */
    private fun requestPushConfigStep(preloaded: Boolean): SingleSource<PushRemoteConfigEntry> = requestNotificationEntry()

    private fun attachConfigAndLoadIcon(
        notificationInfo: NotificationInfo,
        pushRemoteConfigEntity: PushRemoteConfigEntry,
    ): SingleSource<Boolean> {
        // The entry must be stored before loadIconBitmap runs, because subscribeIconLoad and
        // subscribeNotificationUpdate read it back from notificationInfo.
        notificationInfo.pushRemoteConfigEntry = pushRemoteConfigEntity
        return loadIconBitmap(notificationInfo)
    }

    private fun updateNotificationStep(
        notificationInfo: NotificationInfo,
        iconLoadFinished: Boolean,
    ): SingleSource<Boolean> {
        BuzzLog.d(logTag, "BuzzAdPush createWork updateNotification")
        return updateNotificationInfo(notificationInfo)
    }

    private fun onWorkSuccess(
        emitter: SingleEmitter<Result>,
        shown: Boolean,
    ) {
        BuzzLog.d(logTag, "BuzzAdPush createWork onSuccess result $shown")
        emitter.onSuccess(Result.success())
    }

    /**
     * Errors, including the timeout, are logged and still reported as success.
     */
    private fun onWorkError(
        emitter: SingleEmitter<Result>,
        error: Throwable,
    ) {
        BuzzLog.d(logTag, "${error.message}")
        emitter.onSuccess(Result.success())
    }

    private fun completeWork(emitter: SingleEmitter<Result>) {
        BuzzLog.d(logTag, "BuzzAdPush createWork onCompleted")
        emitter.onSuccess(Result.success())
    }


    /**
     * The preloaded ad itself is not passed on. Emitting true only tells the chain that a usable
     * ad exists for pushConfig.unitId.
     */
    private fun preloadFeed(): Single<Boolean> =
        Single.create { emitter ->
            BuzzLog.d(logTag, "BuzzAdPush preload")
            val feedHandler =
                FeedHandler(
                    pushConfig.unitId,
                )
            feedHandler.preload(object : FeedHandler.FeedPreloadListener {
                override fun onPreloaded() {
                    // If the first ad fails isValidNativeAd, the chain errors and no notification
                    // is posted.
                    if (feedHandler.firstNativeAd.isValidNativeAd()) {
                        emitter.onSuccess(true)
                    } else {
                        emitter.tryOnError(IllegalStateException("BuzzAdPush onPreloaded Invalid NativeAd"))
                    }
                }

                override fun onError(adError: AdError?) {
                    // tryOnError does not throw into global error handling when the Single was
                    // already disposed, for example after the timeout.
                    if (!emitter.isDisposed) {
                        emitter.tryOnError(IllegalStateException("BuzzAdPush preloadNativeAd onError"))
                    }
                }
            })
        }

    private fun requestNotificationEntry(): Single<PushRemoteConfigEntry> =
        Single.create { emitter ->
            requestNotification(emitter)
        }

    /**
     * The entry is chosen by the local hour on a 24-hour clock; at 14:30 the value passed is 14.
     * Errors are raised if no config is stored or no entry comes back for that hour.
     */
    private fun requestNotification(emitter: SingleEmitter<PushRemoteConfigEntry>) {
        val pushRemoteConfig = loadPushRemoteConfig()
        BuzzLog.d(logTag, "BuzzAdPush requestNotification pushRemoteConfig = $pushRemoteConfig")
        if (pushRemoteConfig != null) {
            val pushRemoteConfigEntity =
                pushRemoteConfig.getPushRemoteConfigEntity(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
            if (pushRemoteConfigEntity != null) {
                emitter.onSuccess(pushRemoteConfigEntity)
            } else {
                emitter.tryOnError(IllegalStateException("BuzzAdPush pushRemoteConfigEntity is empty"))
            }
        } else {
            emitter.tryOnError(IllegalStateException("BuzzAdPush pushRemoteConfig is empty"))
        }
    }

    private fun updateNotificationInfo(notificationInfo: NotificationInfo): Single<Boolean> =
        Single.create { emitter ->
            subscribeNotificationUpdate(notificationInfo, emitter)
        }

    private fun subscribeNotificationUpdate(
        notificationInfo: NotificationInfo,
        emitter: SingleEmitter<Boolean>,
    ) {
        // The icon may be null here; the notification is still shown with the entry alone.
        val pushRemoteConfigEntry = notificationInfo.pushRemoteConfigEntry
        if (pushRemoteConfigEntry != null) {
            showNotification(pushRemoteConfigEntry, notificationInfo.iconBitmap)
            emitter.onSuccess(true)
        } else {
            emitter.tryOnError(IllegalStateException("BuzzAdPush ad is not valid"))
        }
    }

    private fun loadIconBitmap(notificationInfo: NotificationInfo): Single<Boolean> {
        return Single.create { emitter ->
            subscribeIconLoad(notificationInfo, emitter)
        }
    }

    private fun subscribeIconLoad(
        notificationInfo: NotificationInfo,
        emitter: io.reactivex.SingleEmitter<Boolean>,
    ) {
        // A missing entry is the only failure here. A null icon URL or a failed download still
        // succeeds, leaving iconBitmap unset.
        if (notificationInfo.pushRemoteConfigEntry != null) {
            loadBitmap(
                notificationInfo.pushRemoteConfigEntry?.icon,
                object : ImageLoadListener {
                    override fun onSuccess(bitmap: Bitmap?) {
                        notificationInfo.iconBitmap = bitmap
                        emitter.onSuccess(true)
                    }

                    override fun onError() {
                        // This branch is reached both when the entry has no icon URL and when the
                        // download failed.
                        BuzzLog.d(logTag, "PushRemoteConfigEntry does not have icon.")
                        emitter.onSuccess(true)
                    }
                },
            )
        } else {
            emitter.tryOnError(IllegalStateException("BuzzAdPush fail to load icon bitmap"))
        }
    }

    // Polls every 100 ms, at most 20 times, until a session key is available.
    private fun waitSessionKey(): Observable<Boolean> {
        BuzzLog.d(logTag, "BuzzAdPush waitSessionKeyProcess")
        val sessionKeyFoundRef = Ref.BooleanRef()

        // The first tick fires after 100 ms and there are at most 20 ticks, about 2 s in total.
        // For example, if the key appears at 350 ms, tick 3 at 400 ms emits true. Tick 4 then
        // fails takeWhile and the stream completes. If the key never appears, it completes empty
        // after tick 19.
        return Observable
            .interval(100L, 100L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .take(20)
            .takeWhile { isSessionKeyMissing(sessionKeyFoundRef, it) }
            .flatMap { createSessionKeyCheck(sessionKeyFoundRef, it) }
    }

    /**
     * The tick is unused. The shared ref stops the interval once checkSessionKey has set it.
     */
    private fun isSessionKeyMissing(
        ref: Ref.BooleanRef,
        tick: Long,
    ) = !ref.element

    private fun createSessionKeyCheck(
        ref: Ref.BooleanRef,
        tick: Long,
    ): Observable<Boolean> =
        Observable.create { emitter ->
            checkSessionKey(ref, tick, emitter)
        }

    /**
     * This runs on the main thread because of observeOn. It emits true once when a non-empty
     * session key exists, and always completes, so flatMap only waits on the interval.
     */
    private fun checkSessionKey(
        ref: Ref.BooleanRef,
        tick: Long,
        emitter: ObservableEmitter<Boolean>,
    ) {
        val sessionKey = BuzzAdBenefitBase.getInstance().core.userProfile?.sessionKey
        if (!sessionKey.isNullOrEmpty()) {
            ref.element = true
            BuzzLog.d(logTag, "BuzzAdPush waitSessionKeyProcess $tick session key found")
            if (!emitter.isDisposed) {
                emitter.onNext(ref.element)
            }
        }
        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }

    interface ImageLoadListener {
        fun onSuccess(bitmap: Bitmap?)

        fun onError()
    }

    /**
     * A null URL is reported as an error right away without touching Picasso.
     */
    private fun loadBitmap(
        url: String?,
        listener: ImageLoadListener,
    ) {
        if (url == null) {
            listener.onError()
            return
        }

        val target =
            object : Target {
                override fun onPrepareLoad(onErrorDrawable: Drawable?) {}

                override fun onBitmapFailed(
                    e: Exception?,
                    errorDrawable: Drawable?,
                ) {
                    BuzzLog.e(logTag, "Failed to fetch bitmap.")
                    listener.onError()
                }

                override fun onBitmapLoaded(
                    bitmap: Bitmap?,
                    from: Picasso.LoadedFrom?,
                ) {
                    listener.onSuccess(bitmap)
                }
            }

        // Only the latest target is kept. This worker starts one icon load per run.
        iconTarget = target
        picasso
            .load(url)
            .into(target)
    }

    /**
     * An ad counts as valid only if title, description, click URL and call-to-action are all
     * non-empty and the reward is above zero.
     */
    private fun NativeAd?.isValidNativeAd(): Boolean =
        (this != null) &&
            !this.ad.title.isNullOrEmpty() &&
            !this.ad.description.isNullOrEmpty() &&
            !this?.ad?.creative?.clickUrl.isNullOrEmpty() &&
            !this?.ad?.callToAction.isNullOrEmpty() &&
            this.ad.reward > 0

    private fun showNotification(
        pushRemoteConfig: PushRemoteConfigEntry,
        iconBitmap: Bitmap?,
    ) {
        notificationUpdater.update(
            context,
            pushRemoteConfig,
            iconBitmap,
            pushConfig,
        )
        // The timestamp is recorded only after update returns. If update throws, Single.create
        // routes the exception to the error path, and the time is not recorded.
        pushRepository.setLastNotifiedAt()
    }

    /**
     * This delegates to the repository and may return null when no remote config is stored.
     */
    fun loadPushRemoteConfig(): PushRemoteConfig? = pushRepository.getPushRemoteConfig()
}
