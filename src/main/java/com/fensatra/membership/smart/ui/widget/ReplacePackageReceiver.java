/*
 * On any broadcast it receives, it sends the widget update action limited to this app's package,
 * so the widget providers handling that action rebuild their views.
 */
package com.fensatra.membership.smart.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReplacePackageReceiver extends BroadcastReceiver{

    /* 업데이트 완료 */
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent refreshIntent = new Intent(WidgetAction.ACTION_MEMBERSHIP_WIDGET_UPDATE);
        refreshIntent.setPackage(context.getPackageName());
        context.sendBroadcast(refreshIntent);
    }
}
