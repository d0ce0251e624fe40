// Stand-in for the ad SDK's default pop utility area (not in the tree, not served): an empty area.
package com.zenvitec.buzzad.benefit.pop.feedutility

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class DefaultPopUtilityLayoutHandler : PopUtilityLayoutHandler {
    override fun onCreateView(parent: ViewGroup): View = FrameLayout(parent.context)
}
