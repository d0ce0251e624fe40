// Stand-in for the ad SDK's profile repository interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.profile.domain.repository

import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import io.reactivex.Maybe

interface ProfileRepository {
    class Error

    fun updateProfileInformation(profileInformation: ProfileInformation): Maybe<Error>
}
