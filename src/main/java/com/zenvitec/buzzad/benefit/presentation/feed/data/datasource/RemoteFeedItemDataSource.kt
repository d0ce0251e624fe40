/*
 * Loads feed items by requesting ads and, when asked, native articles at the same time, then
 * blends both lists into one list of FeedListItem. Each loader callback stores its result or error
 * in locals shared by the Single.create block and then calls emitIfReady, which emits only after
 * every enabled source has answered. A failed ad load fails the whole result only when articles
 * are off or have also failed; otherwise the blender gets whatever did load. reset swaps in new
 * loaders, and save always throws.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdType
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleLoader
import com.zenvitec.buzzad.benefit.presentation.common.CompatibilityChecker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.blender.Blender
import com.zenvitec.buzzad.benefit.presentation.feed.blender.DefaultBlender
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * The loaders are var so that reset can replace them, while the blender stays the same for the
 * life of the instance.
 */
class RemoteFeedItemDataSource(
    private val feedConfig: FeedConfig,
    private val defaultBlender: Blender,
    private var adsLoader: AdsLoader,
    private var articlesLoader: NativeArticleLoader
) : FeedItemDataSource {
    private val unitId = feedConfig.unitId

    /**
     * Builds the default blender from the unit's benefit settings and creates fresh ad and article
     * loaders for the unit ID in feedConfig.
     */
    constructor(feedConfig: FeedConfig, unitManager: UnitManager) :
            this(feedConfig, DefaultBlender(unitManager.getBenefitSettings(feedConfig.unitId)), AdsLoader(feedConfig.unitId), NativeArticleLoader(feedConfig.unitId))

    private fun loadItems(
        refresh: Boolean,
        revenueTypes: Array<String>,
        categories: Array<String>,
        cpsCategories: Array<String>,
        loadArticles: Boolean
    ): Single<List<FeedListItem>> {
        return Single.create { emitter ->
            var loadedAds: List<Ad>? = null
            // These nullable locals are the state shared by all listener callbacks, and null means
            // that source has not answered yet.
            var loadedArticles: List<NativeArticle>? = null

            var adError: AdError? = null
            var articleError: AdError? = null

            adsLoader.load(
                object : AdsLoader.OnAdsLoadedListener {
                    override fun onAdsLoaded(ads: MutableCollection<Ad>) {
                        // An empty ad list is turned into an EMPTY_RESPONSE error and goes down
                        // the same path as a failed request.
                        if (ads.isEmpty()) {
                            onError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                            return
                        }
                        loadedAds = ads.toList()
                        emitIfReady(emitter, loadedAds, loadedArticles, adError, articleError, loadArticles, defaultBlender)
                    }

                    override fun onError(exception: AdError) {
                        adError = exception
                        emitIfReady(emitter, loadedAds, loadedArticles, adError, articleError, loadArticles, defaultBlender)
                    }
                },
                AdRequestConfig.Builder()
                    .count(null)
                    .supportedTypes(getFeedAdTypes(feedConfig))
                    .refresh(refresh)
                    .revenueTypes(revenueTypes)
                    .categories(categories)
                    .cpsCategories(cpsCategories)
                    .build()
            )
            // Articles are requested only when loadArticles is true; when it is false, emitIfReady
            // does not wait for them.
            if (loadArticles) {
                articlesLoader.loadArticles(object : NativeArticleLoader.OnArticlesLoadedListener {
                        override fun onLoadError(error: AdError) {
                            articleError = error
                            emitIfReady(emitter, loadedAds, loadedArticles, adError, articleError, loadArticles, defaultBlender)
                        }

                        override fun onArticlesLoaded(nativeArticles: MutableCollection<NativeArticle>) {
                            loadedArticles = nativeArticles.toList()
                            emitIfReady(emitter, loadedAds, loadedArticles, adError, articleError, loadArticles, defaultBlender)
                        }
                    }, 30, feedConfig.articleCategories, refresh)
            }
        }
    }

    override fun load(
        refresh: Boolean,
        revenueTypes: Array<String>,
        categories: Array<String>,
        cpsCategories: Array<String>,
        loadArticles: Boolean
    ): Single<List<FeedListItem>> {
        return loadItems(refresh, revenueTypes, categories, cpsCategories, loadArticles)
    }

    /**
     * Later calls to load use these new loader instances.
     */
    override fun reset() {
        // recreate loaders
        adsLoader = AdsLoader(unitId)
        articlesLoader = NativeArticleLoader(unitId)
    }

    @Throws(IllegalAccessException::class)
    override fun save(feedListItems: List<FeedListItem>) {
        // Always throws, so callers must not send saves to this source.
        throw IllegalAccessException("Remote does not support saving items")
    }

    private fun emitIfReady(
        emitter: SingleEmitter<List<FeedListItem>>,
        loadedAds: List<Ad>?,
        loadedArticles: List<NativeArticle>?,
        adError: AdError?,
        articleError: AdError?,
        articlesEnabled: Boolean,
        blender: Blender
    ) {
        // decide whether need to emit or not.
        if (articlesEnabled && loadedArticles == null && articleError == null) {
            // Articles are enabled but have neither loaded nor failed yet, so wait for the article
            // callback.
            return
        }
        if (loadedAds == null && adError == null) {
            // The ads have not answered yet, so wait for them.
            return
        }

        // Example: ads fail and articles loaded, so this is false and the blend gets an empty ad
        // list plus the articles; ads fail with articles disabled, so the ad error is emitted.
        if (adError != null && (!articlesEnabled || articleError != null)) {
            emitter.tryOnError(
                adError
            )
        } else {
            // When articles failed but ads loaded, the article error is dropped and only the ads
            // are blended, because article errors are never passed to the emitter.
            emitter.onSuccess(
                blender.blend(
                    feedConfig.unitId,
                    loadedAds ?: emptyList(),
                    loadedArticles ?: emptyList()
                )
            )
        }
    }

    /**
     * Native, SDK and large SDK banner types are always requested, then HTML, VAST and IMAGE are
     * appended in that order when their checks pass.
     */
    private fun getFeedAdTypes(feedConfig: FeedConfig): MutableList<AdType> {
        val adTypes: MutableList<AdType> = ArrayList()
        adTypes.add(AdType.NATIVE)
        adTypes.add(AdType.SDK)
        adTypes.add(AdType.SDK_BANNER_LARGE)

        if (feedConfig.isHtmlTypeEnabled()) {
            adTypes.add(AdType.HTML)
        }

        val compatibilityChecker = CompatibilityChecker()
        // VAST is added only when the video compatibility check succeeds.
        if (compatibilityChecker.isVideoAvailable()) {
            adTypes.add(AdType.VAST)
        }

        if (feedConfig.isImageTypeEnabled()) {
            adTypes.add(AdType.IMAGE)
        }
        return adTypes
    }

    companion object
}
