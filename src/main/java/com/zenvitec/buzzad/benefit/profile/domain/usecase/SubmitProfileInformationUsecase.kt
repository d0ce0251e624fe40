/*
 * Validates a profile's birth year and gender, then saves it, and reports the first problem found
 * as an Error. An empty result means no step produced an item, and an error from any step ends the
 * result with that error.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import io.reactivex.Maybe

internal class SubmitProfileInformationUsecase(
    private val profileValidationService: ProfileValidationService,
    private val repository: ProfileRepository,
) {
    sealed class Error {
        object InvalidBirthYear: Error()
        object InvalidGender: Error()
        object UnknownError: Error()
    }

    fun execute(profileInformation: ProfileInformation): Maybe<Error> {
        // Concat subscribes to each source only after the one before it completes empty, so an
        // invalid birth year skips the gender check and the save. Defer keeps the repository call
        // from being built until both checks pass.
        return Maybe.concat(
            profileValidationService.validateBirthYear(profileInformation.birthYear).map { Error.InvalidBirthYear },
            profileValidationService.validateGender(profileInformation.gender).map { Error.InvalidGender },
            Maybe.defer { repository.updateProfileInformation(profileInformation).map { Error.UnknownError } },
        ).firstElement()
    }
}
