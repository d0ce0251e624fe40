// Stand-in for the ad SDK's in-feed landing page fragment (not in the tree, not served; nothing adds it).
package com.zenvitec.buzzad.benefit.presentation.feed

import androidx.fragment.app.Fragment

class CardViewLandingFragment : Fragment() {
    /** True when the landing page used the back press itself; it has no page history. */
    fun onBackPressed(): Boolean = false
}
