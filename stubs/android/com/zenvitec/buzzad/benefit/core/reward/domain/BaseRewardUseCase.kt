// Stand-in for the ad SDK core's base reward use case (not in the tree, not served): no SDK server, so
// no base reward is ever available.
package com.zenvitec.buzzad.benefit.core.reward.domain

import com.zenvitec.buzzad.benefit.core.models.BaseReward
import io.reactivex.Completable
import io.reactivex.Single

class BaseRewardUseCase {
    fun fetchFeedBaseReward(userId: String?, adId: String?, userDeviceId: Int, unitId: String?): Single<BaseReward> =
        Single.just(BaseReward(0))

    fun requestBaseReward(userId: String?, adId: String?, userDeviceId: Int, unitId: String?, reward: BaseReward): Completable =
        Completable.error(IllegalStateException("no base reward without the SDK server"))
}
