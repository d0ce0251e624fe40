// Stand-in for the ad SDK's base reward notification adapter interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.reward

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface BaseRewardNotificationAdapter {
    fun onCreateView(context: Context, parent: ViewGroup): View

    fun onBindView(view: View, reward: Int)
}
