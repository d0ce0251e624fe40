// Stand-in for the ad SDK's pop session-ready receiver (not in the tree, not served): there is no SDK
// session, so registering waits for nothing.
package com.zenvitec.buzzad.benefit.pop.receiver;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.models.UserProfile;

public class BuzzAdPopSessionReadyReceiver {

    public BuzzAdPopSessionReadyReceiver(Context context, String unitId, UserProfile userProfile) {
    }

    public void register() {
    }
}
