// Stand-in for the ad SDK's "overlay permission answered" bus event (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.eventbus

class PopPermissionCompleteEvent(val isGrant: Boolean)
