package com.zenvitec.buzzad.benefit.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.event.SessionChangedEvent
import com.zenvitec.buzzad.benefit.event.SessionReadyEvent
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

object SessionEventBroadcastManager {

    private const val TAG = "SessionReadyBroadcastManager"

    /**
     * This one map serves both event kinds. A receiver registered for one kind is refused for the
     * other until it is unregistered, and either unregister method removes it. Entries keep the
     * receiver and context referenced until removed.
     */
    private val disposables = hashMapOf<BroadcastReceiver, Disposable>()

    /**
     * Registers the [broadcastReceiver] to perform only when the session is ready.
     *
     * @param broadcastReceiver The BroadcastReceiver calls the onReceive() method when the session ready event occurs.
     * @param userProfile UserProfile containing user's session data. If it is not ready, the onReceive() method will be triggered later.
     */
    @JvmStatic
    fun registerSessionReadyBroadcastReceiver(context: Context, broadcastReceiver: BroadcastReceiver, userProfile: UserProfile?) {
        // A receiver registered here while the session key is already set gets onReceive right
        // away, on the calling thread, with an empty Intent. Nothing is stored, so unregistering
        // it later does nothing.
        if (userProfile?.sessionKey != null) {
            broadcastReceiver.onReceive(context, Intent())
        } else {
            // A duplicate registration is ignored, so the first context passed stays in use.
            if (!disposables.containsKey(broadcastReceiver)) {
                registerByRegisterSessionReadyBroadcastReceiver(
                    context, broadcastReceiver
                )
            } else {
                BuzzLog.d(TAG, "the broadcastReceiver is already registered")
            }
        }
    }

    private fun registerByRegisterSessionReadyBroadcastReceiver(
        context: Context, broadcastReceiver: BroadcastReceiver
    ) {
        // The subscription stays active after the first event, so every later SessionReadyEvent
        // calls onReceive again until it is unregistered. Calls arrive on the main thread.
        val disposable = RxBus.register(SessionReadyEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                notifyReceiverOnSessionReady(broadcastReceiver, context, it)
            }, {
                logSessionReadyError(it)
            })
        disposables[broadcastReceiver] = disposable
    }

    /**
     * Notifies when onReceive() is called by SessionReadyEvent.
     *
     * @param broadcastReceiver The BroadcastReceiver that calls onReceive() when event occurs.
     * @param sessionReadyEvent SessionReadyEvent param provided by RxBus.
     */
    private fun notifyReceiverOnSessionReady(
        broadcastReceiver: BroadcastReceiver,
        context: Context,
        sessionReadyEvent: SessionReadyEvent
    ) {
        // The event is not passed on. Receivers get an empty Intent and cannot tell the event
        // kinds apart by it.
        broadcastReceiver.onReceive(context, Intent())
    }

    /**
     * Receives a subscription error, and logs an error.
     *
     * @param throwable Error provided by RxBus.
     */
    private fun logSessionReadyError(throwable: Throwable) {
        BuzzLog.d(TAG, throwable)
    }

    @JvmStatic
    fun unregisterSessionReadyBroadcastReceiver(broadcastReceiver: BroadcastReceiver) {
        // remove returns null for a receiver that was never stored, so this is a no-op then.
        disposables.remove(broadcastReceiver)?.dispose()
    }

    @JvmStatic
    fun registerSessionChangedBroadcastReceiver(
        context: Context,
        broadcastReceiver: BroadcastReceiver
    ) {
        if (!disposables.containsKey(broadcastReceiver)) {
            disposables[broadcastReceiver] = RxBus.register(SessionChangedEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    notifyReceiverOnSessionChanged(broadcastReceiver, context, it)
                }, {
                    logSessionChangedError(it)
                })
        } else {
            BuzzLog.d(TAG, "the broadcastReceiver is already registered")
        }
    }

    /**
     * Notifies when onReceive() is called by SessionChangedEvent.
     *
     * @param broadcastReceiver The BroadcastReceiver that calls onReceive() when an event occurs.
     * @param sessionChangedEvent SessionChangedEvent param provided by RxBus.
     */
    private fun notifyReceiverOnSessionChanged(
        broadcastReceiver: BroadcastReceiver,
        context: Context,
        sessionChangedEvent: SessionChangedEvent
    ) {
        broadcastReceiver.onReceive(context, Intent())
    }

    /**
     * Receives a subscription error, and logs an error.
     *
     * @param throwable Error provided by RxBus.
     */
    private fun logSessionChangedError(throwable: Throwable) {
        BuzzLog.d(TAG, throwable)
    }

    @JvmStatic
    fun unregisterSessionChangedBroadcastReceiver(broadcastReceiver: BroadcastReceiver) {
        disposables.remove(broadcastReceiver)?.dispose()
    }
}
