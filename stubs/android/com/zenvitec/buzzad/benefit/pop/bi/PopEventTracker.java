// Stand-in for the ad SDK's pop analytics tracker (not in the tree, not served): events are only logged.
package com.zenvitec.buzzad.benefit.pop.bi;

import com.zenvitec.lib.BuzzLog;

import java.util.Collections;
import java.util.Map;

public class PopEventTracker {

    public enum EventType { SHOW, ENABLE, DISABLE, FEED_CLICK, POP_SERVICE_NOTI_CLICK, POTTO_CLICK, POTTO_SHOW }

    public enum EventName { POP, POTTO, ROULETTE, CLOSE_BUTTON, NOTIFICATION, TUTORIAL, WIN_DIALOG, LOSE_DIALOG, DRAW_DIALOG }

    public enum EventAttributeKey { POP_SESSION_ID }

    private final String unitId;
    private final AttributeMapBuilderImpl attributeMapBuilder;

    public PopEventTracker(String unitId, AttributeMapBuilderImpl attributeMapBuilder) {
        this.unitId = unitId;
        this.attributeMapBuilder = attributeMapBuilder;
    }

    public Map<String, Object> buildSessionAttributeMap(PopEventSession session) {
        return attributeMapBuilder.build(session);
    }

    public void trackEvent(EventType type, EventName name) {
        trackEvent(type, name, Collections.emptyMap(), null);
    }

    public void trackEvent(EventType type, EventName name, Map<String, Object> attributes) {
        trackEvent(type, name, attributes, null);
    }

    public void trackEvent(EventType type, EventName name, Map<String, Object> attributes, String sessionId) {
        BuzzLog.d("PopEventTracker", unitId + " " + type + " " + name + " " + attributes + " " + sessionId);
    }
}
