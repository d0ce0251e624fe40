/*
 * Domain entry point that forwards balance and config requests to PointRepository and derives an
 * activation flag from the config.
 */
package com.zenvitec.lib.point.domain

import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.lib.point.domain.repository.PointRepository
import io.reactivex.Single
import javax.inject.Inject

class PointUseCase @Inject constructor(private val repository: PointRepository) {

    fun getBalance(): Single<Int> {
        return repository.getBalance()
    }

    fun getAppConfig(): Single<PointAppConfig> {
        return repository.getAppConfig()
    }

    fun isActivated(): Single<Boolean> {
        // Inactive only when minRedeemAmount is 1 and autoRedeem is on: (1, true) gives false,
        // while (5, true) or (1, false) give true.
        return repository.getAppConfig().map { !(it.minRedeemAmount == 1 && it.autoRedeem) }
    }
}
