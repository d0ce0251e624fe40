// Stand-in for the ad SDK's profile-form analytics tracker (not in the tree, not served): events are only logged.
package com.zenvitec.buzzad.benefit.profile.bi

import com.zenvitec.lib.BuzzLog

class ProfileEventTracker {
    enum class EventType { PROFILE }

    enum class EventName { SHOW, CLOSE, SKIP, TRY_SUBMIT, SUBMIT_SUCCESS, SUBMIT_FAILED }

    enum class EventAttributesKey { REASON }

    enum class EventAttributesReasonValue { BIRTH_YEAR, GENDER, UNKNOWN }

    @JvmOverloads
    fun trackEvent(type: EventType, name: EventName, attributes: Map<String, String> = emptyMap()) {
        BuzzLog.d("ProfileEventTracker", "$type $name $attributes")
    }
}
