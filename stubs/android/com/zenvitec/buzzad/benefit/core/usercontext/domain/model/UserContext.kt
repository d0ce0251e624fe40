// Stand-in for the ad SDK core's user context model (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.usercontext.domain.model

data class UserContext(val pointInfo: PointInfo) {
    data class PointInfo(val unit: String?)
}
