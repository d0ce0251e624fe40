/*
 * Runs a supplied work function once and hands its one result or error to every caller that
 * subscribes while that run is still in progress. All calls share one nullable subject. The first
 * call creates it and starts the work. Later calls attach to the same subject, and it is cleared
 * when the work ends so the next call starts a new run.
 */
package com.zenvitec.lib.config.data.worker

import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.AsyncSubject

/**
 * A Worker implementation that shares one worker execution result when requesting multiple times.
 */
class ConcurrentOneWorker<T>(work: () -> T) : DefaultWorker<T>(work) {
    private var worker: AsyncSubject<T>? = null

    override fun run(): Single<T> {
        return Single.create<T> { emitter ->
            if (worker == null) {
                // AsyncSubject emits only its last value, and only once it completes, so every
                // caller that joins before the work ends gets the same single result or error.
                val newSubject: AsyncSubject<T> = AsyncSubject.create()
                Completable.fromCallable {
                    newSubject.onNext(work())
                    newSubject.onComplete()
                }.doFinally {
                    // Clearing the subject after success or failure makes the next run() start
                    // fresh work instead of reusing a stale result.
                    worker = null
                }.subscribeOn(Schedulers.single())
                    .subscribe({
                        BuzzLog.d(TAG, "Work is completed")
                    }) { throwable: Throwable ->
                        BuzzLog.d(TAG, "Work is failed")
                        newSubject.onError(throwable)
                    }
                // This block runs on the one Schedulers.single() thread, so the queued work cannot
                // start or finish before this assignment, and doFinally's reset always comes after
                // it.
                worker = newSubject
            }

            worker!!.subscribeOn(Schedulers.single())
                .subscribe({ config: T ->
                    emitter.onSuccess(config)
                }) { throwable: Throwable -> emitter.tryOnError(throwable) }
        }.subscribeOn(Schedulers.single())
    }

    companion object {
        private const val TAG = "ConcurrentOneWorker"
    }
}
