/*
 * Runs a profile form that collects a gender and a birth year, checks both locally, then sends
 * them to a submit use case and exposes invalid-field and close flags as LiveData for the view to
 * observe. A submit call tracks TRY_SUBMIT, runs both checks, builds a ProfileInformation only
 * when both pass, and executes the use case. An empty completion closes the form, an Error value
 * flags the matching field, and a stream error is logged and also closes it. init resets every
 * flag, skip closes without sending anything, and onDismiss records the closed view on the io
 * scheduler.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker
import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SetProfileViewClosedUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.zenvitec.lib.BuzzLog
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ProfileFormViewModel internal constructor(
    private val submitProfileInformationUsecase: SubmitProfileInformationUsecase,
    private val setProfileViewClosedUsecase: SetProfileViewClosedUsecase,
    minBirthYear: Int,
    maxBirthYear: Int,
    private val eventTracker: ProfileEventTracker
) : ViewModel() {
    enum class Gender {
        MALE, FEMALE
    }

    /**
     * Years run from minBirthYear + 1 up to and including maxBirthYear, as strings. For example,
     * min 1920 and max 1925 give a size-5 array and the list "1921".."1925". Equal bounds give an
     * empty list.
     */
    val birthYears = IntArray(maxBirthYear - minBirthYear) { minBirthYear + it + 1 }.map { it.toString() }

    val close: LiveData<Boolean>
        get() {
            return closeState
        }

    val isBirthYearInvalid: LiveData<Boolean>
        get() {
            return birthYearInvalidState
        }

    val isGenderInvalid: LiveData<Boolean>
        get() {
            return genderInvalidState
        }

    /**
     * The view sets these, and they are read only when submit runs validation.
     */
    var gender: Gender? = null
    var birthYear: String? = null

    private val birthYearInvalidState = MutableLiveData(false)
    private val genderInvalidState = MutableLiveData(false)

    private val closeState = MutableLiveData(false)

    private fun resetBirthYearInvalid() {
        birthYearInvalidState.value = false
    }

    private fun resetGenderInvalid() {
        genderInvalidState.value = false
    }

    /**
     * Clears both field flags before setting close, so a form that closes after a success shows no
     * stale error.
     */
    private fun onSubmitSuccess() {
        eventTracker.trackEvent(
            ProfileEventTracker.EventType.PROFILE,
            ProfileEventTracker.EventName.SUBMIT_SUCCESS
        )
        birthYearInvalidState.value = false
        genderInvalidState.value = false
        closeState.value = true
    }

    private fun onBirthYearInvalid() {
        eventTracker.trackEvent(
            ProfileEventTracker.EventType.PROFILE,
            ProfileEventTracker.EventName.SUBMIT_FAILED,
            mapOf(ProfileEventTracker.EventAttributesKey.REASON.toString() to ProfileEventTracker.EventAttributesReasonValue.BIRTH_YEAR.toString())
        )
        birthYearInvalidState.value = true
    }

    private fun onGenderInvalid() {
        eventTracker.trackEvent(
            ProfileEventTracker.EventType.PROFILE,
            ProfileEventTracker.EventName.SUBMIT_FAILED,
            mapOf(ProfileEventTracker.EventAttributesKey.REASON.toString() to ProfileEventTracker.EventAttributesReasonValue.GENDER.toString())
        )
        genderInvalidState.value = true
    }

    private fun validateBirthYear(): Boolean {
        // Only a parseable integer passes, so "1990" is valid while null or "abc" are not. The
        // value is not checked against birthYears.
        return if (birthYear?.toIntOrNull() != null) {
            resetBirthYearInvalid()
            true
        } else {
            onBirthYearInvalid()
            false
        }
    }

    private fun validateGender(): Boolean {
        return if (gender != null) {
            resetGenderInvalid()
            true
        } else {
            onGenderInvalid()
            false
        }
    }

    // Both validations always run so that each invalid state gets updated.
    private fun validate(): Boolean {
        // When both fields are missing, two SUBMIT_FAILED events are tracked, one for each reason.
        return validateBirthYear() and validateGender()
    }

    /**
     * Call this when the form is shown. It puts close back to false, so a true value left from an
     * earlier session does not close the form again at once.
     */
    fun init() {
        eventTracker.trackEvent(ProfileEventTracker.EventType.PROFILE, ProfileEventTracker.EventName.SHOW)
        birthYearInvalidState.value = false
        genderInvalidState.value = false
        closeState.value = false
    }

    /**
     * The use case result is ignored and only its errors are logged. Unlike skip, this does not
     * set close.
     */
    fun onDismiss() {
        eventTracker.trackEvent(ProfileEventTracker.EventType.PROFILE, ProfileEventTracker.EventName.CLOSE)
        setProfileViewClosedUsecase()
            .subscribeOn(Schedulers.io())
            .subscribe({ doNothing() }, { logError(it) })
    }

    @Suppress("EmptyFunctionBlock")
    private fun doNothing() {
    }

    private fun logError(error: Throwable) {
        BuzzLog.e("ProfileFormViewModel", error)
    }

    /**
     * Closes the form without validating or submitting anything.
     */
    fun skip() {
        eventTracker.trackEvent(ProfileEventTracker.EventType.PROFILE, ProfileEventTracker.EventName.SKIP)
        closeState.value = true
    }

    fun submit() {
        eventTracker.trackEvent(ProfileEventTracker.EventType.PROFILE, ProfileEventTracker.EventName.TRY_SUBMIT)

        // When validation fails, buildProfileInformation returns null, so no request is sent and
        // only the field flags change.
        buildProfileInformation()?.let {
            submitProfileInformationUsecase
                .execute(it)
                .subscribe(
                    object : MaybeObserver<SubmitProfileInformationUsecase.Error> {
                        // A Maybe that completes without a value means the server accepted the
                        // profile.
                        override fun onComplete() {
                            onSubmitSuccess()
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        // Server-side rejections arrive as a value rather than as an error. An
                        // Error that is neither InvalidBirthYear nor InvalidGender leaves every
                        // flag unchanged, so the form stays open.
                        override fun onSuccess(submitError: SubmitProfileInformationUsecase.Error) {
                            if (submitError == SubmitProfileInformationUsecase.Error.InvalidBirthYear) {
                                onBirthYearInvalid()
                                return
                            }

                            if (submitError == SubmitProfileInformationUsecase.Error.InvalidGender) {
                                onGenderInvalid()
                                return
                            }
                        }

                        // Failures that are not field errors close the form instead of leaving it
                        // open for a retry.
                        override fun onError(e: Throwable) {
                            onSubmitUnknownError(e)
                        }
                    }
                )
        }
    }

    private fun buildProfileInformation(): ProfileInformation? {
        val isValid = validate()

        return if (isValid) {
            // The !! operators cannot fail here, because validate has just confirmed that gender
            // is set and that birthYear parses as an integer.
            ProfileInformation(birthYear!!.toInt(), genderValue(gender!!))
        } else {
            null
        }
    }

    private fun onSubmitUnknownError(error: Throwable) {
        eventTracker.trackEvent(
            ProfileEventTracker.EventType.PROFILE,
            ProfileEventTracker.EventName.SUBMIT_FAILED,
            mapOf(ProfileEventTracker.EventAttributesKey.REASON.toString() to ProfileEventTracker.EventAttributesReasonValue.UNKNOWN.toString())
        )
        BuzzLog.e("ProfileFormViewModel", error)
        closeState.value = true
    }

    /**
     * Turns the enum into the string that ProfileInformation carries.
     */
    private fun genderValue(gender: Gender) = when (gender) {
        Gender.MALE -> "MALE"
        Gender.FEMALE -> "FEMALE"
    }
}
