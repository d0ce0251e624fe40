/*
 * Loads the feed remote config for one unit by reading the locally cached record first. It fetches
 * from the remote source when the cache fails to load or the cached record is outdated, and saves
 * each fetched or fallback record back to the cache. If no usable config comes out of that, it
 * uses the default source. The resulting DTO is then mapped to the domain config.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigReadOnlyDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigWritableDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.mapper.FeedRemoteConfigMapper
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.dagger.base.qualifier.Local
import com.zenvitec.dagger.base.qualifier.Remote
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import javax.inject.Inject
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig as FeedRemoteConfigDto

class FeedRemoteConfigRepositoryImpl @Inject constructor(
    @UnitId private val unitId: String,
    private val localDataSource: FeedRemoteConfigWritableDataSource,
    @Remote private val remoteDataSource: FeedRemoteConfigReadOnlyDataSource,
    @Local private val defaultDataSource: FeedRemoteConfigReadOnlyDataSource,
    private val convertService: FeedRemoteConfigMapper
) : FeedRemoteConfigRepository {

    companion object {
        private const val TAG = "FeedRemoteConfigRepositoryImpl"
    }

    /**
     * Cache load errors are turned into CacheResponse.Error before flatMap, so they trigger a
     * remote request rather than the default fallback. onErrorResumeNext sits after requireConfig,
     * so a record with a null config also falls through to the default source.
     */
    override fun load(): Single<FeedRemoteConfig> {
        BuzzLog.d(TAG, "load()")
        return localDataSource.load(unitId)
            .doOnError { logCacheLoadFailure(it) }
            .map { toCacheSuccess(it) }
            .onErrorReturn { toCacheError(it) }
            .flatMap { onCacheResponse(it) }
            .map { requireConfig(it) }
            .onErrorResumeNext { loadDefaultOnError(it) }
            .map { transformConfig(it) }
    }

    private fun logCacheLoadFailure(error: Throwable) {
        BuzzLog.d(TAG, "Failed to load from cache. Try to fetch from remote.")
    }

    private fun toCacheError(error: Throwable): CacheResponse = CacheResponse.Error(error)

    private fun onCacheResponse(cacheResponse: CacheResponse): Single<FeedRemoteConfigRecord> {
        return when (cacheResponse) {
            is CacheResponse.Success -> {
                // The outdated record's config is passed along so it can still be used if the
                // remote request fails.
                if (cacheResponse.record.isOutdated()) {
                    requestRemote(cacheResponse.record.config)
                } else {
                    Single.just(cacheResponse.record)
                }
            }
            is CacheResponse.Error -> requestRemote()
            else -> throw IllegalStateException("CacheResponse is invalid")
        }
    }

    /**
     * cachedRemoteConfig is null when the cache load failed. A remote failure then yields a record
     * with a null config, which requireConfig rejects, so load switches to the default source.
     */
    private fun requestRemote(cachedRemoteConfig: FeedRemoteConfigDto? = null): Single<FeedRemoteConfigRecord> {
        return remoteDataSource.load()
            .doOnError { logRemoteLoadFailure(it) }
            .doOnSuccess { logSaveAttempt(it) }
            .map { resetExpiresAt(it) }
            .onErrorResumeNext { error -> fallbackOnRemoteError(cachedRemoteConfig, error) }
            .flatMap { saveRecord(it) }
    }

    private fun logRemoteLoadFailure(error: Throwable) {
        BuzzLog.d(TAG, "Failed to load Remote Config from remote.")
    }

    private fun logSaveAttempt(record: FeedRemoteConfigRecord) {
        BuzzLog.d(TAG, "Try to save the result of fetching Remote Config.")
    }

    /**
     * Only records fetched from remote pass through here. An outdated record gets a fresh expiry,
     * and one whose lifespan is too long is shortened; any other record is kept unchanged.
     */
    private fun resetExpiresAt(record: FeedRemoteConfigRecord): FeedRemoteConfigRecord {
        return when {
            record.isOutdated() -> record.resetExpiresAtOnOutdated()
            record.hasTooLongLifespan() -> record.resetExpiresAtOnLongLifespan()
            else -> record
        }
    }

    // Keeps the cached config in a record with the error lifespan so failed requests are not retried at once
    private fun fallbackOnRemoteError(
        cachedRemoteConfig: FeedRemoteConfigDto?,
        error: Throwable
    ): Single<FeedRemoteConfigRecord> {
        // This record is also saved by saveRecord, because the flatMap runs after this resume,
        // even when cachedRemoteConfig is null.
        return Single.just(FeedRemoteConfigRecord(unitId, cachedRemoteConfig).resetExpiresAtOnError())
    }

    /**
     * onErrorComplete swallows save failures, so the fetched record is still emitted and load does
     * not fail because of the cache write.
     */
    private fun saveRecord(record: FeedRemoteConfigRecord): Single<FeedRemoteConfigRecord> {
        return localDataSource.save(unitId, record)
            .doOnError { logSaveFailure(it) }
            .doOnComplete { logSaveSuccess() }
            .onErrorComplete()
            .toSingleDefault(record)
    }

    private fun logSaveFailure(error: Throwable) {
        BuzzLog.d(TAG, "Failed to save the fetched Remote Config.")
    }

    private fun logSaveSuccess() {
        BuzzLog.d(TAG, "The result of fetched Remote Config is saved.")
    }

    /**
     * The error is discarded; if the default source itself fails, the whole load fails.
     */
    private fun loadDefaultOnError(error: Throwable) = loadDefaultConfig()

    private fun loadDefaultConfig(): Single<FeedRemoteConfigDto> {
        BuzzLog.d(TAG, "Use the default config.")
        return defaultDataSource.load().map { it.config }
    }

    private fun transformConfig(config: FeedRemoteConfigDto) = convertService.transform(config)

    /**
     * A null config throws here, which routes load to the default config through
     * onErrorResumeNext.
     */
    private fun requireConfig(record: FeedRemoteConfigRecord) = record.config!!

    private fun toCacheSuccess(record: FeedRemoteConfigRecord): CacheResponse = CacheResponse.Success(record)
}
