// Stand-in for the ad SDK's pop bus event PopContentActivityFinish (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.eventbus

class PopContentActivityFinish
