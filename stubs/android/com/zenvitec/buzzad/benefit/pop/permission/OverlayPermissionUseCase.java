// Stand-in for the ad SDK's overlay permission use case (not in the tree, not served): asks Android's
// overlay setting; the SDK's own explanation dialog is not rebuilt, its request is recorded.
package com.zenvitec.buzzad.benefit.pop.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;

import java.util.ArrayList;
import java.util.List;

public class OverlayPermissionUseCase {

    public static final List<String> shownDialogs = new ArrayList<>();

    private final PopEventTracker eventTracker;

    public OverlayPermissionUseCase(PopEventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public void requestPermissionIfNeeded(Activity activity, int requestCode) {
        if (!hasPermission(activity)) {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), requestCode);
        }
    }

    public void requestPermissionWithDialog(Activity activity, PopOverlayPermissionConfig config) {
        shownDialogs.add(activity.getClass().getName());
    }
}
