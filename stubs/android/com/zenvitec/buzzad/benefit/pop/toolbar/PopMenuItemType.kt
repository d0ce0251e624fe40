// Stand-in for the ad SDK's pop toolbar menu kinds (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.toolbar

enum class PopMenuItemType { Potto, Roulette }
