/*
 * Opens the notification list from the home's bell and checks the row order, the date label, the
 * new mark and the event link. It then opens the list again from the same intent to see that
 * nothing is marked new after one look. rows builds a fresh NotificationActivity each time, waits
 * for its three rows, and lays the list out so view holders exist. row reads one child view of a
 * laid-out row.
 */
package com.fensatra.membership.smart.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.event.EventDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification list the home screen's bell opens: notices and running events, newest first, new until the list is seen; a row opens its event. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * A fresh server for each test method.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Each call builds a new screen, so the second call sees whatever the first left marked as
     * seen.
     */
    private static RecyclerView rows(Intent open) {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_notification);
        // Exactly three rows are waited for; a different count times out after ten seconds.
        StandInServer.awaitUntil(() -> list.getAdapter().getItemCount() == 3, 10000);
        // A RecyclerView makes view holders only after measure and layout; 1080 x 4000 px fits all
        // three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, so the list
     * passed in must come from rows.
     */
    private static View row(RecyclerView list, int i, int id) {
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    @Test
    public void bellOpensTheNotificationsNewUntilSeen() throws Exception {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, StartTest.toHome()).setup().get();
        // The bell is tapped right after setup; the started intent is recorded even before the
        // home's data has come.
        home.findViewById(R.id.iv_btn_noti).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());

        RecyclerView list = rows(open);
        // Newest first: the notice is row 0 and the attendance event row 1.
        assertEquals("System maintenance on 20 December, 02:00-04:00", ((TextView) row(list, 0, R.id.tv_title)).getText().toString());
        assertEquals("Attendance event", ((TextView) row(list, 1, R.id.tv_title)).getText().toString());
        // The notice's date shows as month and day.
        assertEquals("12/10", ((TextView) row(list, 0, R.id.tv_few_days_ago)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0, R.id.iv_new).getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row starts its screen through the application context, so the intent is read from
        // the application's record, not the screen's.
        Intent event = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("E2026-12", event.getStringExtra("key_event_id"));

        // Seen once, nothing is new on the next look.
        assertEquals(View.GONE, row(rows(open), 0, R.id.iv_new).getVisibility());
    }
}
