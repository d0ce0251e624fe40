// Stand-in for the ad SDK's feed fragment inside the bottom sheet (not in the tree, not served): the
// in-tree FeedFragment, started with the feed config and entry point from its arguments.
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import android.view.View
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

class FeedBottomSheetFeedFragment : FeedFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: return
        val config = args.getSerializable("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment.FEED_CONFIG") as FeedConfig
        val entryPoint = args.getParcelable<EntryPoint>("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment.ENTRY_POINT")
        init(config, null, entryPoint)
    }
}
