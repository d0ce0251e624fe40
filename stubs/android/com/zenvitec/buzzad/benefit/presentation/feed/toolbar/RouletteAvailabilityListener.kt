// Stand-in for the ad SDK's roulette availability callback (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

interface RouletteAvailabilityListener {
    fun onAvailable()

    fun onNotAvailable()
}
