// Stand-in for the ad SDK's feed game start callback (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.game

interface FeedGameStartListener {
    fun onSuccess()

    fun onFailure()
}
