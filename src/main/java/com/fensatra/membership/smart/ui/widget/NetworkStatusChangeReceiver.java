/*
 * Watches connectivity-change broadcasts and asks the membership widgets to refresh when the
 * device reports both a Wi-Fi network entry and an active network. The refresh is the same update
 * broadcast the widget providers handle.
 */
package com.fensatra.membership.smart.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

    public class NetworkStatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // intent.getAction() is compared first, so only connectivity changes reach the lookups
            // below.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                try {
                    final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

                    final NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                    // Only the presence of a Wi-Fi NetworkInfo entry is checked here, not its
                    // state. Any active network of any type then triggers the refresh.
                    if (wifi != null){
                        if (activeNetwork != null) {
                            // 활성 네트워크가 있으면 위젯 갱신 요청
                            Intent refreshIntent = new Intent(WidgetAction.ACTION_MEMBERSHIP_WIDGET_UPDATE);
                            context.sendBroadcast(refreshIntent);
                        }
                    }
                } catch (Exception e) {
                    // A failure in the connectivity lookups is logged under the ULNetworkReceiver
                    // tag, and no refresh is sent.
                    Log.i("ULNetworkReceiver",e.getMessage());
                }
            }
        }
    }
