// Stand-in for the ad SDK's pop utility area handler interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.feedutility

import android.view.View
import android.view.ViewGroup

interface PopUtilityLayoutHandler {
    fun onCreateView(parent: ViewGroup): View
}
