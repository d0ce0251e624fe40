// Stand-in for the ad SDK's notification updater interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry;

public interface NotificationUpdater {

    void update(Context context, PushRemoteConfigEntry entry, Bitmap icon, PushConfig pushConfig);
}
