// Stand-in for the ad SDK's default notification updater (not in the tree, not served): would post the
// SDK's notification; the request is recorded instead.
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry;

import java.util.ArrayList;
import java.util.List;

public class DefaultNotificationUpdater implements NotificationUpdater {

    public static final List<Integer> postedNotificationIds = new ArrayList<>();

    @Override
    public void update(Context context, PushRemoteConfigEntry entry, Bitmap icon, PushConfig pushConfig) {
        postedNotificationIds.add(pushConfig.getNotificationId());
    }
}
