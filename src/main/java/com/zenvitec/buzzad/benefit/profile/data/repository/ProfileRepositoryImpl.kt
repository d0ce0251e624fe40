/*
 * Saves a user profile with a new birth year and gender, then returns a Maybe that completes when
 * a session-ready broadcast arrives. The profile is replaced at call time, before anyone
 * subscribes, and the Maybe only waits for the broadcast. It never emits an Error value. Each
 * subscription registers its own receiver, which is removed on its first delivery or when the
 * subscriber cancels.
 */
package com.zenvitec.buzzad.benefit.profile.data.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager

import io.reactivex.Maybe

internal class ProfileRepositoryImpl(private val context: Context): ProfileRepository {
    override fun updateProfileInformation(profileInformation: ProfileInformation): Maybe<ProfileRepository.Error> {
        val authManager = BuzzAdBenefitBase.getInstance().core.authManager
        val oldProfile = authManager.userProfile

        // Copies the old profile and clears its session key. If gender is not exactly a
        // UserProfile.Gender constant name, enumValueOf throws before anything is saved.
        val profile = UserProfile.Builder(oldProfile)
            .birthYear(profileInformation.birthYear)
            .gender(enumValueOf<UserProfile.Gender>(profileInformation.gender))
            .sessionKey(null)
            .build()

        BuzzAdBenefitBase.getInstance().core.setUserProfile(profile)

        return Maybe.create<ProfileRepository.Error> { maybe ->
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // The receiver unregisters itself before completing, so only one broadcast
                    // completes the Maybe.
                    SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(this)
                    maybe.onComplete()
                }
            }
            // The cancel action is set before registering, so disposing the Maybe still removes
            // the receiver.
            maybe.setCancellable { SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(receiver) }
            SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(context, receiver, profile)
        }
    }
}
