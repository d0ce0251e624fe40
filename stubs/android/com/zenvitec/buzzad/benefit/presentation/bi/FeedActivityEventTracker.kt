// Stand-in for the ad SDK's feed screen lifecycle tracker (not in the tree, not served): logs the screen's
// lifecycle events.
package com.zenvitec.buzzad.benefit.presentation.bi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zenvitec.lib.BuzzLog

class FeedActivityEventTracker(
    private val tracker: FeedEventTracker,
    private val attributes: Map<String, Any?>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        BuzzLog.d("FeedActivityEventTracker", "$event $attributes")
    }
}
