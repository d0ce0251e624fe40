// Stand-in for the ad SDK's feed view-model factory (not in the tree, not served): builds the in-tree
// FeedViewModel and the feed tab's view model from plain stand-ins.
package com.zenvitec.buzzad.benefit.presentation.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel

class FeedViewModelFactory(private val feedConfig: FeedConfig) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        FeedViewModel::class.java -> FeedViewModel(
            feedConfig,
            FeedRemoteConfigService(),
            BaseRewardUseCase(),
            BuzzAdBenefitBase.getInstance().core.userProfile,
            BuzzAdBenefitBase.getInstance().benefitBaseComponent.pointManager(),
            TotalRewardUseCase(),
        ) as T
        FeedAdViewModel::class.java -> FeedAdViewModel(feedConfig) as T
        else -> throw IllegalArgumentException("unknown view model $modelClass")
    }
}
