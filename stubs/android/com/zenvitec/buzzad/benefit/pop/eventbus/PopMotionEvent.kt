// Stand-in for the ad SDK's pop bus event PopMotionEvent (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.eventbus

class PopMotionEvent
