/*
 * Fetches the point balance and app config from PointServiceApi, each wrapped in a Single that
 * makes the call only on subscription and runs it on the io scheduler. The constructor adds
 * default headers to the API client first, so requests sent through that client carry the bearer
 * token.
 */
package com.zenvitec.lib.point.data.source

import com.zenvitec.lib.point.data.mapper.AppConfigMapper
import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.point.api.PointServiceApi
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PointRemoteDataSource(
    private val pointServiceApi: PointServiceApi,
    authToken: String
) : PointDataSource {

    init {
        pointServiceApi.apiClient.addDefaultHeader("accept-encoding", "identity")
        pointServiceApi.apiClient.addDefaultHeader("Authorization", "Bearer $authToken")
    }

    override fun getBalance(): Single<Int> {
        return Single.create<Int> {
            try {
                // The amount is narrowed with toInt(), and any failure in the call or the
                // conversion goes to the catch below.
                val balance = pointServiceApi.balance.amount.toInt()

                it.onSuccess(balance)
            } catch (e: Exception) {
                // tryOnError drops the error if the subscriber has already disposed, instead of
                // passing it to the global RxJava error handler.
                it.tryOnError(e)
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun getAppConfig(): Single<PointAppConfig> {
        return Single.create<PointAppConfig> {
            try {
                val transformAppConfig = AppConfigMapper().transformFrom(pointServiceApi.appConfig)

                it.onSuccess(transformAppConfig)
            } catch (t: Throwable) {
                it.tryOnError(t)
            }
        }.subscribeOn(Schedulers.io())
    }
}
