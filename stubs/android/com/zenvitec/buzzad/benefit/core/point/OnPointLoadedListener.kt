// Stand-in for the ad SDK core's point balance callback (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.point

interface OnPointLoadedListener {
    fun onPointLoaded(point: Int)

    fun onError(error: Throwable)
}
