// Stand-in for the ad SDK's roulette ticket count callback (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

fun interface RouletteAvailableTicketCountListener {
    fun onCountFetched(count: Int)
}
