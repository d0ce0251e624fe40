/*
 * Opens the profile form, as a dialog fragment over an AppCompatActivity or through a separate
 * activity for any other context. It can also give the caller a Single that reports when the form
 * closes. The Single wraps the close stream from the profile module's usecase. Each subscription
 * listens on its own and succeeds with true on the first close event.
 */
package com.zenvitec.buzzad.benefit.profile.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.profile.di.ProfileModule
import com.zenvitec.buzzad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormDummyActivity
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormFragment
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProfileFormViewManager(
    private val context: Context,
    private val unitId: String,
) {
    /**
     * Built once per manager from a new ProfileModule that uses the same context and unit id.
     */
    private val profileViewClosedObservableUsecase = ProfileModule(context, unitId).provideGetProfileViewClosedObservableUsecase()

    private fun observeProfileViewClosed(): Single<Boolean> {
        return Single.create { emitter ->
            subscribeToProfileViewClosed(emitter)
        }
    }

    /**
     * JvmOverloads gives Java callers a form with no arguments. The listener receives the Single
     * only after the launch call has returned, and listening starts only when the listener
     * subscribes.
     */
    @JvmOverloads
    fun launchProfileForm(closeListener: ((Single<Boolean>) -> Unit)? = null) {
        if (context.isAppCompatActivity()) {
            openProfileForm(context, unitId)
        } else {
            startProfileFormDummyActivity(context, unitId)
        }

        // With a null listener, no Single is created and no close events are observed.
        closeListener?.invoke(observeProfileViewClosed())
    }

    /**
     * The subscription is the emitter's, so it ends with the Single. The success callback runs on
     * the main thread.
     */
    private fun subscribeToProfileViewClosed(emitter: SingleEmitter<Boolean>) {
        emitter.setDisposable(profileViewClosedObservableUsecase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onProfileViewClosed(emitter, it) },
                { logError(it) }
            ))
    }

    private fun onProfileViewClosed(
        emitter: SingleEmitter<Boolean>,
        closed: RxBusEventProfileViewClosed
    ) {
        BuzzLog.d(TAG, "ProfileView is detected closed")
        // The first close event resolves the Single with true. onSuccess disposes this emitter's
        // subscription, which stops later events from reaching this emitter.
        emitter.onSuccess(true)
    }

    /**
     * Errors from the close stream are only logged, and the emitter gets no signal, so the Single
     * does not resolve.
     */
    private fun logError(e: Throwable) {
        BuzzLog.e(TAG, e)
    }

    private fun startProfileFormDummyActivity(context: Context, unitId: String) {
        Intent(context, ProfileFormDummyActivity::class.java)
            .apply {
                putExtra("com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormDummyActivity.KEY_UNIT_ID", unitId)
                // Starting an activity from a context that is not an activity, such as the
                // application context, requires the new-task flag.
                if (context !is Activity) {
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }.also { context.startActivity(it) }
    }

    private fun Context.isAppCompatActivity() = this is AppCompatActivity

    companion object {
        private const val TAG = "ProfileFormViewManager"

        /**
         * Does nothing for any other context type; launchProfileForm checks the type first, so
         * this check only matters for direct calls.
         */
        fun openProfileForm(context: Context, unitId: String) {
            if (context is AppCompatActivity) {
                val profileFormFragment = ProfileFormFragment()
                profileFormFragment.setUnitId(unitId)
                profileFormFragment.show(context.supportFragmentManager, "external_auth_fragment")
            }
        }
    }
}
