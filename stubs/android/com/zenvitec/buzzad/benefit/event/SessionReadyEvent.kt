// Stand-in for the ad SDK's "session ready" bus event (not in the tree, not served).
package com.zenvitec.buzzad.benefit.event

class SessionReadyEvent
