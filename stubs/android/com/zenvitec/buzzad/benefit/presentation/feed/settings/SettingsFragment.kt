// Stand-in for the ad SDK's feed settings page (not in the tree, not served): an empty page; opening it is
// the SDK's page, so it only shows a title.
package com.zenvitec.buzzad.benefit.presentation.feed.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class SettingsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(android.R.string.untitled) }

    companion object {
        @JvmStatic
        fun newInstance(): SettingsFragment = SettingsFragment()
    }
}
