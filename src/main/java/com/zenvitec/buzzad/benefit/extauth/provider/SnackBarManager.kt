/*
 * Queues a point-reward message and shows it as a Snackbar after the observed lifecycle resumes.
 * requestPointHistoryMessage runs only when the user is logged in; it keeps the anchor view weakly
 * and picks the text by ad type. onResume posts dismissRunnable one second later, and
 * showPendingMessage shows the message and then clears it. setLifecycleObserver must be called for
 * onResume and onDestroy to run.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.extauth.R
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzresource.materialStyle
import com.zenvitec.lib.BuzzLog
import com.google.android.material.snackbar.Snackbar

import java.lang.ref.WeakReference

abstract class SnackBarManager(
    private val context: Context,
    private val loadCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase,
    private val loadAccountIdUseCase: LoadExternalAuthAccountIdUseCase,
) : LifecycleObserver {

    abstract val providerName: String
    abstract val pointHistoryUrl: String

    private val logTag = "SnackBarManager"

    private var anchorViewRef: WeakReference<View>? = null
    private var pendingMessage: String? = null
    /**
     * Bound to the looper of the constructing thread. It is null if that thread has no looper, and
     * then onResume and onDestroy do nothing.
     */
    private val handler = Looper.myLooper()?.let { Handler(it) }

    private val dismissRunnable = createDismissRunnable()

    /**
     * The runnable is a single instance, so removeCallbacks can cancel exactly the post that
     * onResume made.
     */
    private fun createDismissRunnable(): Runnable {
        return Runnable {
            showPendingMessage(this)
        }
    }

    private fun isProviderMatched(): Boolean {
        return providerName == loadCurrentProviderUseCase.execute()?.id
    }

    private fun openPointHistoryIfProviderMatched() {
        if (isProviderMatched()) {
            openPointHistoryPage()
        }
    }

    private fun openPointHistoryPage() {
        val uri = Uri.parse(pointHistoryUrl)
        val it = Intent(Intent.ACTION_VIEW)
        // Set because context may be a non-Activity context, which needs a new task to start an
        // activity.
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        it.data = uri
        try {
            context.startActivity(it)
        } catch (e: ActivityNotFoundException) {
            BuzzLog.e(logTag, "openPointHistoryPage", e)
            Toast.makeText(context, context.getString(R.string.bz_launcher_error_browser), Toast.LENGTH_SHORT).show()
        }
    }

    private fun clearPendingMessage() {
        anchorViewRef?.clear()
        pendingMessage = null
    }

    /**
     * Set LifecycleObserver to manage the lifecycle.
     */
    fun setLifecycleObserver(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    /**
     * Action-type ads get the CPS or CPA text depending on isCps, and all other ads get the CPM
     * text.
     */
    private fun getPointRewardMessage(ad: Ad): String {
        return if (ad.isActionType) {
            if (ad.isCps) {
                context.getString(R.string.bz_extauth_snackbar_point_reward_cps)
            } else {
                context.getString(R.string.bz_extauth_snackbar_point_reward_cpa)
            }
        } else {
            context.getString(R.string.bz_extauth_snackbar_point_reward_cpm)
        }
    }

    fun requestPointHistoryMessage(view: View, ad: Ad) {
        if (isLoggedIn().not()) {
            return
        }
        // A weak reference lets the view be garbage-collected before the message is shown.
        anchorViewRef = WeakReference(view)
        pendingMessage = getPointRewardMessage(ad)
    }

    fun isLoggedIn(): Boolean {
        return isProviderMatched() && loadAccountIdUseCase.execute().isNullOrEmpty().not()
    }

    private fun showSnackbar(view: View?, message: String) {
        if (view == null) {
            return
        }
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply {
            this.materialStyle(context)
            // Login is checked again at tap time, since the state may have changed after the
            // Snackbar appeared.
            setAction(R.string.bz_extauth_snackbar_point_reward_button) {
                if (isLoggedIn()) {
                    openPointHistoryIfProviderMatched()
                }
            }
            setActionTextColor(BuzzAdTheme.getGlobalTheme().colorPrimary(context))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The large elevation keeps the Snackbar drawn above other views, and setting
                // elevation needs Lollipop or later.
                this.view.elevation = 1000f
            }
            show()
        }
    }

    // For lifecycle observation
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        if (pendingMessage.isNullOrEmpty().not()) {
            // Schedule showing the message with a delay of 1000 ms
            handler?.run {
                // Removing the earlier post first means repeated resumes leave only one pending
                // post and restart the one-second delay.
                removeCallbacks(dismissRunnable)
                postDelayed(dismissRunnable, 1_000L)
            }
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Drops any delayed show so it cannot run after destruction, but the pending message
        // itself is kept.
        handler?.removeCallbacks(dismissRunnable)
    }

    companion object {
        private fun showPendingMessage(manager: SnackBarManager) {
            val activityRef = manager.anchorViewRef
            val message = manager.pendingMessage
            // Returns without clearing if the view was collected or nothing is pending, so the
            // state waits for a later resume.
            if (activityRef?.get() == null || message == null) {
                return
            }
            manager.showSnackbar(activityRef.get(), message)
            manager.clearPendingMessage()
        }
    }
}
