// Stand-in for the ad SDK's "opt in and show pop" command (not in the tree, not served): the pop is never enabled.
package com.zenvitec.buzzad.benefit.presentation.feed.fab

class OptInAndShowCommand {
    fun isEnabled(): Boolean = false
}
