// Stand-in for the ad SDK's total feed reward stream (not in the tree, not served): no ads, so the total is 0.
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import io.reactivex.Observable

class TotalRewardUseCase {
    val totalReward: Observable<Int> = Observable.just(0)
}
