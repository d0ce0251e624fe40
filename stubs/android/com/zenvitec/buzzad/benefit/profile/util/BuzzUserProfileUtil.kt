// Stand-in for the ad SDK's profile completeness check (not in the tree, not served): more information is
// needed while the kept profile lacks a birth year or gender.
package com.zenvitec.buzzad.benefit.profile.util

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase

class BuzzUserProfileUtil {
    fun needMoreInformation(): Boolean {
        val profile = BuzzAdBenefitBase.getInstance().core.userProfile
        return profile?.birthYear == null || profile.gender == null
    }
}
