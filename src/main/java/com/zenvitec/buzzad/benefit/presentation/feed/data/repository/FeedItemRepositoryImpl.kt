/*
 * Serves feed list items from two sources that take the same load arguments. loadCache reads only
 * the cache source, and fetchItems reads the remote source and saves each successful result into
 * the cache. reset clears both sources.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import io.reactivex.Single

internal class FeedItemRepositoryImpl(
    private val cacheFeedItemDataSource: FeedItemDataSource,
    private val remoteFeedItemDataSource: FeedItemDataSource,
) : FeedItemRepository {
    override fun loadCache(feedLoadRequest: FeedLoadRequest) = cacheFeedItemDataSource.load(
        feedLoadRequest.refresh,
        feedLoadRequest.revenueTypes,
        feedLoadRequest.categories,
        feedLoadRequest.cpsCategories,
        feedLoadRequest.loadArticles,
    )

    override fun fetchItems(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>> {
        // The save runs in doOnSuccess, so a failed remote load never writes to the cache, and the
        // error still reaches the subscriber.
        return remoteFeedItemDataSource.load(
            feedLoadRequest.refresh,
            feedLoadRequest.revenueTypes,
            feedLoadRequest.categories,
            feedLoadRequest.cpsCategories,
            feedLoadRequest.loadArticles,
        ).doOnSuccess { cacheFeedItemDataSource.save(it) }
    }

    override fun reset() {
        cacheFeedItemDataSource.reset()
        remoteFeedItemDataSource.reset()
    }
}
