// Stand-in for the ad SDK's "pop opted in" bus event (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.fab

class OptInAndShowPopSuccessEvent
