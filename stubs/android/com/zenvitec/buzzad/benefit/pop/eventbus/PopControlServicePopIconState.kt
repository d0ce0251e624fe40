// Stand-in for the ad SDK's "pop icon state" bus event (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.eventbus

class PopControlServicePopIconState(val state: PopIconState)
