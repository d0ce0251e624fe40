/*
 * Wraps a PointUseCase to expose point balance, activation state and app config as RxJava Singles,
 * or the balance through an OnPointLoadedListener callback. Only the config is transformed, into
 * BuzzAdPointConfig.
 */
package com.zenvitec.buzzad.benefit.core.point

import com.zenvitec.lib.point.domain.PointUseCase
import com.zenvitec.lib.point.domain.model.PointAppConfig
import io.reactivex.Single

class PointManager(private val pointUseCase: PointUseCase) {

    /**
     * No scheduler is set here, so the listener runs on whatever thread the use case's Single
     * emits on, and only one of its methods fires.
     */
    fun getBalance(listener: OnPointLoadedListener) {
        pointUseCase.getBalance()
                .subscribe({ pointBalance -> notifyPointLoaded(listener, pointBalance) },{ error -> notifyError(listener, error) })
    }

    fun isActivated(): Single<Boolean> {
        return pointUseCase.isActivated()
    }

    fun getBalance(): Single<Int> {
        return pointUseCase.getBalance()
    }

    fun getAppConfig(): Single<BuzzAdPointConfig> {
        return pointUseCase.getAppConfig()
                .map { pointAppConfig -> toBuzzAdPointConfig(pointAppConfig) }
    }

    private fun notifyPointLoaded(listener: OnPointLoadedListener, pointBalance: Int) {
        listener.onPointLoaded(pointBalance)
    }

    private fun notifyError(listener: OnPointLoadedListener, error: Throwable) {
        listener.onError(error)
    }

    /**
     * Copies only the minimum redeem amount, the auto-redeem flag and the point rate.
     */
    private fun toBuzzAdPointConfig(pointAppConfig: PointAppConfig): BuzzAdPointConfig {
        return BuzzAdPointConfig(
                pointAppConfig.minRedeemAmount,
                pointAppConfig.autoRedeem,
                pointAppConfig.pointRate)
    }
}
