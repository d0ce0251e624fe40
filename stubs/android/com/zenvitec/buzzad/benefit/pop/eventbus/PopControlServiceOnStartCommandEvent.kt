// Stand-in for the ad SDK's "pop service started" bus event (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.eventbus

class PopControlServiceOnStartCommandEvent(val isStarted: Boolean)
