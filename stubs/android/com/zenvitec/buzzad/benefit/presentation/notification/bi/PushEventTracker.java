// Stand-in for the ad SDK's push analytics tracker (not in the tree, not served): events are only logged.
package com.zenvitec.buzzad.benefit.presentation.notification.bi;

import com.zenvitec.lib.BuzzLog;

public class PushEventTracker {

    public enum EventType { APP }

    public enum EventName { ENABLED, SETTING_STARTED }

    public void trackEvent(EventType type, EventName name) {
        BuzzLog.d("PushEventTracker", type + " " + name);
    }
}
