// Stand-in for the ad SDK's external (game) profile model (not in the tree, not served).
package com.zenvitec.buzzad.benefit.externalprofile.domain.model

data class ExternalProfile(val birthYear: Int?, val gender: String?)
