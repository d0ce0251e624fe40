// Stand-in for the ad SDK's default base reward notification (not in the tree, not served): a title and a
// description line.
package com.zenvitec.buzzad.benefit.presentation.feed.reward

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.feed.R

open class DefaultBaseRewardNotificationAdapter : BaseRewardNotificationAdapter {
    override fun onCreateView(context: Context, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.bz_view_feed_base_reward_notification, parent, false)

    override fun onBindView(view: View, reward: Int) {
        view.findViewById<TextView>(R.id.notificationTitle)?.text = reward.toString()
    }
}
