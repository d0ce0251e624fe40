// Stand-in for the ad SDK's pop event attribute builder (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.bi;

import java.util.HashMap;
import java.util.Map;

public class AttributeMapBuilderImpl {

    public Map<String, Object> build(PopEventSession session) {
        Map<String, Object> attributes = new HashMap<>();
        if (session != null && session.getSessionId() != null) {
            attributes.put(PopEventTracker.EventAttributeKey.POP_SESSION_ID.toString(), session.getSessionId().toString());
        }
        return attributes;
    }
}
