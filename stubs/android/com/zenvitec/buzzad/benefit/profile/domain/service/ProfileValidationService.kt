// Stand-in for the ad SDK's profile validation (not in the tree, not served): each check emits when the
// value is invalid and completes empty when it is valid.
package com.zenvitec.buzzad.benefit.profile.domain.service

import io.reactivex.Maybe
import java.util.Calendar

class ProfileValidationService {
    fun validateBirthYear(birthYear: Int): Maybe<Int> {
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        return if (birthYear in 1900..thisYear) Maybe.empty() else Maybe.just(birthYear)
    }

    fun validateGender(gender: String): Maybe<String> =
        if (gender == "MALE" || gender == "FEMALE") Maybe.empty() else Maybe.just(gender)
}
