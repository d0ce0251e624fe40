/*
 * Caches feed remote config records in a key-value DataStore, one entry per unit ID, and exposes
 * reads as an Rx Single and writes as a Completable. Both load and save build the key by prefixing
 * the unit ID, so a record saved for a unit is found by a later load with the same ID. No
 * scheduler is set here, so the store is read or written on whatever thread subscribes.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitScope
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.dagger.base.qualifier.UnitId

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

@BuzzAdBenefitScope
class FeedRemoteConfigCacheDataSource @Inject constructor(private val dataStore: DataStore) :
    FeedRemoteConfigWritableDataSource {

    override fun load(@UnitId unitId: String): Single<FeedRemoteConfigRecord> {
        return Single.create { emitter ->
            val config = dataStore.get(
                getKey(unitId),
                FeedRemoteConfigRecord::class.java
            )

            // A null lookup result is emitted as an error rather than a success, so a missing
            // config reaches the subscriber through onError.
            if (config == null) {
                emitter.tryOnError(Throwable("There is no config for the unit ID"))
            } else {
                emitter.onSuccess(config)
            }
        }
    }

    override fun save(
        @UnitId unitId: String,
        configRecord: FeedRemoteConfigRecord
    ): Completable {
        return Completable.create { emitter ->
            if (configRecord.isOutdated()) {
                // An outdated record is refused before the store is touched, so any entry already
                // stored for the unit stays unchanged.
                emitter.tryOnError(Throwable("The configRecord is outdated"))
            } else {
                val key = getKey(unitId)
                val result = dataStore.set(key, configRecord)

                // The store's boolean result decides the outcome: true completes, and false
                // becomes an error.
                when (result) {
                    true -> emitter.onComplete()
                    false -> emitter.tryOnError(Throwable("It is failed to save the configRecord"))
                }
            }
        }
    }

    /**
     * Example: unit ID 123 gives the prefix constant followed directly by 123, with no separator.
     */
    private fun getKey(@UnitId unitId: String) = "$CACHE_KEY_PREFIX$unitId"

    companion object {
        private const val CACHE_KEY_PREFIX = "com.zenvitec.buzzad.benefit.feed.FEED_REMOTE_CONFIG_"
    }
}
