// Stand-in for the ad SDK's submitted profile model (not in the tree, not served).
package com.zenvitec.buzzad.benefit.profile.domain.model

data class ProfileInformation(val birthYear: Int, val gender: String)
