// Stand-in for the ad SDK's point repository interface (not in the tree, not served).
package com.zenvitec.lib.point.domain.repository

import com.zenvitec.lib.point.domain.model.PointAppConfig
import io.reactivex.Single

interface PointRepository {
    fun getBalance(): Single<Int>

    fun getAppConfig(): Single<PointAppConfig>
}
