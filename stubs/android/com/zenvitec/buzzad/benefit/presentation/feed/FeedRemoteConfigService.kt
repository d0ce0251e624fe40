// Stand-in for the ad SDK's feed remote config service (not in the tree, not served): no remote config,
// so one plain tab, old UI, no roulette.
package com.zenvitec.buzzad.benefit.presentation.feed

import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import io.reactivex.Single

class FeedRemoteConfigService {
    fun getFeedRemoteConfig(): Single<FeedRemoteConfig> = Single.just(FeedRemoteConfig(listOf(""), false, null))

    fun isNewUiEnabled(): Single<Boolean> = Single.just(false)

    fun isFeedRouletteEnabled(): Single<Boolean> = Single.just(false)
}
