/*
 * Fetches the feed remote config for the injected unit ID through a Retrofit API and wraps the
 * response's config and expiry into a FeedRemoteConfigRecord for that unit. The request is
 * subscribed on the io scheduler and its result is delivered on the Android main thread.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.network.FeedRemoteConfigApi
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.dagger.base.qualifier.UnitId

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.Retrofit

class FeedRemoteConfigRemoteDataSource @Inject constructor(
    @UnitId private val unitId: String,
    private val retrofit: Retrofit
) : FeedRemoteConfigReadOnlyDataSource {
    override fun load(): Single<FeedRemoteConfigRecord> {
        // The API proxy is created again on each call, and the flatMap only wraps the built record
        // in Single.just, so it acts like a plain map.
        return retrofit.create(FeedRemoteConfigApi::class.java).requestConfig(unitId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { feedRemoteConfigResponse ->
                Single.just(
                    FeedRemoteConfigRecord(
                        unitId,
                        feedRemoteConfigResponse.config,
                        feedRemoteConfigResponse.expiresAt,
                    )
                )
            }
    }

    companion object
}
