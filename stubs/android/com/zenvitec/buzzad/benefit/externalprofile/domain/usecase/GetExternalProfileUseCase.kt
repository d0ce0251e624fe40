// Stand-in for the ad SDK's external profile lookup (not in the tree, not served): there is no SDK server,
// so the lookup fails.
package com.zenvitec.buzzad.benefit.externalprofile.domain.usecase

import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile
import io.reactivex.Single

class GetExternalProfileUseCase {
    fun execute(unitId: String?): Single<ExternalProfile> =
        Single.error(IllegalStateException("no external profile without the SDK server"))
}
