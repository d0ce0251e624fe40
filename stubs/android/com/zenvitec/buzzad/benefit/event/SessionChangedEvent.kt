// Stand-in for the ad SDK's "session changed" bus event (not in the tree, not served).
package com.zenvitec.buzzad.benefit.event

class SessionChangedEvent
