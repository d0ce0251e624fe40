// Stand-in for the ad SDK's feed analytics tracker (not in the tree, not served): events are only logged.
package com.zenvitec.buzzad.benefit.presentation.bi

import com.zenvitec.lib.BuzzLog

class FeedEventTracker(private val unitId: String?) {
    enum class EventType { SHOW, FEED, FEED_CREATE, FEED_DESTROY, FEED_SHOW, FEED_CLICK, PUSH_CLICK, PUSH_SERVICE_NOTI_CLICK }

    enum class EventName { ROULETTE, FEED_ENTRY, FAB, FIRST_OPEN, STAY_DURATION, CUSTOM_TAB, PROFILE_BANNER, PROFILE_BANNER_CLICK }

    enum class EventAttributeKey { UNIT_ID, VISIBILITY, DURATION, ENTRY_POINT, ENTRY_POINT_UNIT_ID, ENTRY_POINT_SESSION_ID, TAB_INDEX, TAB_NAME, TAB_FILTER_LIST }

    @JvmOverloads
    fun trackEvent(type: EventType, name: EventName, sessionId: String? = null) {
        BuzzLog.d(TAG, "$unitId $type $name $sessionId")
    }

    fun trackEvent(type: EventType, name: EventName, attributes: Map<String, Any?>, sessionId: String?) {
        BuzzLog.d(TAG, "$unitId $type $name $attributes $sessionId")
    }

    private companion object {
        const val TAG = "FeedEventTracker"
    }
}
