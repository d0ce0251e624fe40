// Stand-in for the ad SDK's reward result (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.reward

enum class RewardResult { SUCCESS, UNKNOWN_NETWORK_ERROR }
