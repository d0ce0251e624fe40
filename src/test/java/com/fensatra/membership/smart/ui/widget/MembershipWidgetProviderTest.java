/*
 * Checks the home-screen widget providers without a server rule. ShadowAppWidgetManager creates
 * widgets for given provider classes and layouts. System broadcasts, or local ones through
 * LocalBroadcastManager, are sent, and the main looper is idled so the receivers run. The views
 * are then read back with getViewFor. Member status is set in UPreference before each broadcast,
 * since the redraw follows it, and the refresh test counts the providers' log lines.
 */
package com.fensatra.membership.smart.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

/** The home-screen widgets redrawn from the app's broadcasts, and a tap on the widget. */
@RunWith(RobolectricTestRunner.class)
public class MembershipWidgetProviderTest {

    @Test
    public void networkChangeRedrawsWidgetsByMemberStatus() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int small = widgets.createWidget(MembershipWidgetProvider_1by1.class, R.layout.view_widget_membership_1by1);
        // Both sizes are created so the check below covers each layout.
        int big = widgets.createWidget(MembershipWidgetProvider_3by2.class, R.layout.view_widget_membership_3by2);

        UPreference.getInstance().setMemberStatus("48");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so nothing is redrawn until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {small, big}) {
            View v = widgets.getViewFor(id);
            assertEquals(View.VISIBLE, v.findViewById(R.id.limit_layout).getVisibility());
            assertEquals(View.GONE, v.findViewById(R.id.btn_widget_setting).getVisibility());
        }

        // A member without stored cards: the empty notice, whose tap opens the widget settings.
        UPreference.getInstance().setMemberStatus("41");
        // A package-replaced broadcast also triggers a redraw, here under the new status.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        View v = widgets.getViewFor(big);
        assertEquals(View.VISIBLE, v.findViewById(R.id.li_no_list).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.gv_wiget).getVisibility());
        v.findViewById(R.id.li_move_membership).performClick();
        // The click's pending intent is processed on the looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetMembershipSettingActivity.class.getName(), started.getComponent().getClassName());
    }

    /** An in-app refresh redraws the widgets as often after more widget broadcasts as before them. */
    @Test
    public void refreshRedrawsNoMoreAfterMoreBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(MembershipWidgetProvider_3by2.class, R.layout.view_widget_membership_3by2);
        // This refresh goes through LocalBroadcastManager, not the system broadcast, with type
        // 1001.
        Intent refresh = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh").putExtra("key_need_refresh_type", 1001);

        // One package-replaced broadcast comes first, so the baseline is taken after the providers
        // have already seen one.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager.getInstance(app).sendBroadcast(refresh);
        shadowOf(Looper.getMainLooper()).idle();
        long redraws = redraws();

        // Clearing the log limits the second count to what happens after this point.
        ShadowLog.clear();
        // Three more broadcasts; the equality below holds only if they add no extra redraw lines
        // to a single refresh.
        for (int i = 0; i < 3; i++) app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager.getInstance(app).sendBroadcast(refresh);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(redraws, redraws());
    }

    /** The widget redraws that in-app refreshes made, as the providers log them. */
    private static long redraws() {
        // Counts log messages with this prefix, as the providers log it.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("provide LocalBroadcastReceiver")).count();
    }
}
