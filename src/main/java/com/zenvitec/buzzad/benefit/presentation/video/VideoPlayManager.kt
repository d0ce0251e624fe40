/*
 * Decides which of several registered video controllers should be playing. Controllers are tracked
 * in a visibility map and an ordered deque. Each visibility change pauses a hidden controller or
 * updates a shown one, then restarts a one-second timer. When the timer fires on the main thread
 * and no registered controller reports playing, the deque is walked from the front, and the first
 * visible, unfinished controller whose play() returns true keeps playing. One shared instance is
 * reached through getInstance.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import com.zenvitec.lib.BuzzLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Deque
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so getInstance is the only way to obtain the manager.
 */
class VideoPlayManager private constructor() {
    interface VideoController {
        val isPlaying: Boolean

        val isFinished: Boolean

        fun play(): Boolean

        fun pause()

        fun update()
    }

    private var timerSubscription: Disposable? = null
    /**
     * The keys are the set of registered controllers. Each value is the last visibility reported
     * for that controller and starts as false.
     */
    private val controllerVisibility: MutableMap<VideoController, Boolean> = HashMap()
    /**
     * Sets the priority order for playAny, which tries the front first. A controller registered
     * twice appears twice here but only once in the map.
     */
    private val controllerOrder: Deque<VideoController> = LinkedList()

    // Restarts the one-second timer after which a visible controller is played if none is playing.
    private fun scheduleCheck() {
        // Disposing the pending timer first means a burst of visibility changes leads to one
        // check, one second after the last change.
        timerSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }

        // observeOn makes onTimerTick, and so every play() and isPlaying call it makes, run on the
        // Android main thread.
        timerSubscription = Observable.timer(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onTimerTick(this, it) },
                ::logError,
            )
    }

    private fun playAny() {
        BuzzLog.d(TAG, "playAny is called")
        if (controllerVisibility.isEmpty()) {
            return
        }

        // A play() that returns false does not stop the loop, so the next visible, unfinished
        // controller is tried.
        for (controller in controllerOrder) {
            if (isVisible(controller)) {
                if (controller.isFinished) {
                    continue
                }
                if (controller.play()) {
                    break
                }
            }
        }
    }

    private fun cancelScheduledCheck() {
        timerSubscription?.dispose()
        timerSubscription = null
    }

    fun onVideoControllerVisibilityChanged(
        visible: Boolean,
        controller: VideoController,
    ) {
        BuzzLog.d(TAG, "visibility changed")
        updateVisibility(controller, visible)

        // A controller that was never registered is ignored by updateVisibility, but it is still
        // paused or updated here, and a check is still scheduled.
        if (!visible) {
            controller.pause()
        }

        if (visible) {
            controller.update()
        }

        scheduleCheck()
    }

    fun pauseOthers(myVideoController: VideoController) {
        // Pauses every registered controller except the given one, visible or not, comparing them
        // with ==.
        for (controller in controllerVisibility.keys) {
            if (controller == myVideoController) {
                continue
            }

            controller.pause()
        }
    }

    fun registerController(controller: VideoController) {
        controllerVisibility[controller] = false
        controllerOrder.add(controller)
    }

    fun unregisterController(controller: VideoController) {
        controllerVisibility.remove(controller)
        // removeAll clears every duplicate entry that repeated registration may have left in the
        // deque.
        controllerOrder.removeAll { it == controller }

        if (controllerVisibility.isEmpty()) {
            cancelScheduledCheck()
        }
    }

    fun updateLastPlayController(controller: VideoController) {
        // remove takes out only the first occurrence. An unregistered controller is left out
        // rather than added.
        if (controllerOrder.remove(controller)) {
            controllerOrder.addFirst(controller)
        }
    }

    private fun isAnyPlaying(): Boolean {
        // Invisible controllers count too, so a hidden one that is still playing blocks playAny.
        for (controller in controllerVisibility.keys) {
            if (controller.isPlaying) {
                return true
            }
        }

        return false
    }

    private fun updateVisibility(
        controller: VideoController,
        visible: Boolean,
    ) {
        if (controllerVisibility.containsKey(controller)) {
            controllerVisibility[controller] = visible
        }
    }

    private fun isVisible(controller: VideoController): Boolean {
        if (controllerVisibility.containsKey(controller)) {
            controllerVisibility[controller]?.let {
                return it
            }
        }
        return false
    }

    companion object {
        const val TAG = "VideoPlayManager"

        @Volatile
        private var instance: VideoPlayManager? = null

        @JvmStatic
        fun getInstance(): VideoPlayManager {
            // Double-checked locking. The @Volatile field lets other threads see the instance once
            // it is published, and the second null check inside the lock stops two threads from
            // both creating one.
            return instance ?: synchronized(this) {
                instance ?: VideoPlayManager().also {
                    instance = it
                }
            }
        }

        private fun onTimerTick(
            videoPlayManager: VideoPlayManager,
            tick: Long?,
        ) {
            if (!videoPlayManager.isAnyPlaying()) {
                videoPlayManager.playAny()
            }
        }

        private fun logError(e: Throwable) {
            BuzzLog.e(TAG, e)
        }
    }
}
