// Stand-in for the ad SDK core's unit settings lookup (not in the tree, not served): no SDK server, so
// the lookup fails and callers keep their defaults.
package com.zenvitec.buzzad.benefit.core.unit

import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import io.reactivex.Single
import java.io.IOException

class UnitManager {
    fun fetchBenefitSettings(unitId: String): Single<BenefitSettings> =
        Single.error(IOException("unit settings server not available"))
}
