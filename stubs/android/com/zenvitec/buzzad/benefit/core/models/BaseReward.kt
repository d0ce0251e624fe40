// Stand-in for the ad SDK core's feed base reward model (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.models

data class BaseReward(val amount: Int)
