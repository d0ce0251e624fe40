// Stand-in for the ad SDK's pop icon states (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.eventbus

enum class PopIconState { CLOSE, COLLAPSE, HIDE }
