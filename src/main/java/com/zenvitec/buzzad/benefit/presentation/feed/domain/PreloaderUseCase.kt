/*
 * Preloads feed items once privacy consent is granted. It fetches a remote feed config, resets the
 * shared feed list loader, and starts one fetch for each request entry in the config. The combined
 * Completable fails only when all of those fetches fail. An isRunning flag rejects overlapping
 * calls with an error. Work subscribes on the io scheduler and delivers on the main thread.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestData
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

internal class PreloaderUseCase @Inject constructor(
    var feedConfig: FeedConfig,
    var privacyPolicyManager: PrivacyPolicyManager,
    var feedRemoteConfigService: FeedRemoteConfigService,
    var feedItemLoaderManager: FeedItemLoaderManager
) {

    companion object {
        private const val TAG = "PreloaderUseCase"
    }

    /**
     * Set when startPreload builds its chain, and cleared in doFinally once that chain ends.
     */
    private var isRunning: Boolean = false
    private val compositeDisposable = CompositeDisposable()

    /**
     * Consent is checked before the running state, so a refused consent reports the privacy error
     * even during a preload.
     */
    fun preload(): Completable = when {
        !privacyPolicyManager.isConsentGranted -> {
            BuzzLog.w(TAG, "Fail to preload:Privacy Policy is not accepted.")
            Completable.error(AdError(IllegalStateException("Failed to Load ads: Privacy Policy is not accepted.")))
        }

        isRunning -> {
            BuzzLog.w(TAG, "Fail to preload: Already preloading")
            Completable.error(AdError(ApiException.ErrorType.WAITING_FOR_RESPONSE))
        }

        else -> startPreload()
    }

    private fun startPreload(): Completable {
        // Set before subscription, so a second preload call made before this chain finishes gets
        // WAITING_FOR_RESPONSE.
        isRunning = true
        return feedRemoteConfigService
            .getFeedRemoteConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                BuzzLog.e(TAG, "Failed to load FeedRemoteConfigRecord", it)
            }
            .flatMapCompletable { config: FeedRemoteConfig ->
                val loader = feedItemLoaderManager.getFeedListItemLoader(feedConfig)
                // The loader is reset before any fetch starts, so every preload begins from an
                // empty loader.
                loader.reset()

                // A null entry still produces a fetch, with null filters and articles off.
                val preloadResults = config.getAllRequestData().map { loadData ->
                    preloadFeed(loader, loadData)
                }

                judgePreloadResult(preloadResults)
            }
            .doFinally {
                // doFinally runs on completion, on error and on disposal, so any of these allows
                // the next preload.
                isRunning = false
            }
    }

    /**
     * shouldLoadArticle counts only when it is exactly true, so null data or a null flag gives
     * false.
     */
    private fun preloadFeed(feedListItemLoader: FeedListItemLoader, data: FeedRequestData?): Completable {
        return loadFeed(
            feedListItemLoader,
            data?.revenueTypes,
            data?.categories,
            data?.cpsCategories,
            data?.shouldLoadArticle == true
        )
    }

    private fun loadFeed(
        feedListItemLoader: FeedListItemLoader,
        adRevenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        isContentNeeded: Boolean
    ) = feedListItemLoader.fetch(
        true,
        adRevenueTypes,
        categories,
        cpsCategories,
        isContentNeeded
    ).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .ignoreElement()
        .doOnError { BuzzLog.w(TAG, "Fail to get Feed items:$it") }

    /**
     * Results as values, so that one failed fetch cannot end the zip before the others finish.
     */
    private sealed class PreloadFeedResult
    private class PreloadFeedResultSuccess: PreloadFeedResult()
    private class PreloadFeedResultFailed(val throwable: Throwable): PreloadFeedResult()

    // Fails with the first error only when every preload failed.
    fun judgePreloadResult(results: List<Completable>): Completable {
        /**
         * Each fetch maps to Success or Failed and never errors, so zip waits for all of them. For
         * example, with 3 fetches where 2 fail, the result completes. With all 3 failing, it
         * throws the error of the first fetch in list order, not the earliest one in time.
         */
        return Single.zip(results.map {
            it.andThen<PreloadFeedResult>(Single.defer { Single.just(PreloadFeedResultSuccess()) }).onErrorReturn { throwable -> PreloadFeedResultFailed(throwable) }
        }) { it.toList() }.map { list ->
            list.mapNotNull { res -> res as? PreloadFeedResultFailed }.let { errors ->
                if (list.size == errors.size) {
                    throw errors[0].throwable
                }
            }
        }.ignoreElement()
    }
}
