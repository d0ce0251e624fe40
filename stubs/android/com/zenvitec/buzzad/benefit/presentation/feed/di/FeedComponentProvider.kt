// Stand-in for the ad SDK's feed Dagger component provider (not in the tree, not served; nothing registers one).
package com.zenvitec.buzzad.benefit.presentation.feed.di

import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment

interface FeedComponentProvider {
    fun getFeedComponent(feedConfig: FeedConfig?): FeedComponent

    interface FeedComponent {
        fun inject(fragment: FeedFragment)

        fun inject(fragment: FeedBottomSheetDialogFragment)
    }
}
