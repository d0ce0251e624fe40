/*
 * Tests the attendance calendar and check-in against the test server. A helper finds today's cell
 * in the grid adapter. One test checks the cell's day number, checks in and verifies both the
 * stamped cell and the stored date. The other opens two screens before checking in on the first,
 * so the second screen learns of the check-in only from the server's refusal.
 */
package com.fensatra.membership.smart.ui.event.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.GridView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AttendanceEventActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Scans the adapter's cells for the one flagged as today. It returns null until the calendar
     * has loaded, which the polling conditions rely on.
     */
    private static AttendanceData today(AttendanceEventActivity screen) {
        GridView grid = screen.findViewById(R.id.attendance_grid_view);
        for (AttendanceData cell : ((AttendanceGridAdapter) grid.getAdapter()).getData()) if (cell.isToday()) return cell;
        return null;
    }

    /** This month's calendar with today marked; checking in stamps today and closes the button. */
    @Test
    public void monthAndCheckIn() throws Exception {
        Member.signedIn();
        AttendanceEventActivity screen = Member.open(AttendanceEventActivity.class);
        Button button = screen.findViewById(R.id.event_btn);
        StandInServer.awaitUntil(() -> today(screen) != null && button.isEnabled(), 30000);
        // Today's cell holds the plain day of the month, for example 14 on the fourteenth.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), today(screen).getDate());
        assertFalse(today(screen).isAttendance());

        button.performClick();
        // The button turning disabled marks the check-in response as handled; the cell and the
        // stored data are checked only after that.
        StandInServer.awaitUntil(() -> !button.isEnabled(), 30000);
        assertTrue(today(screen).isAttendance());
        // The stored members JSON must contain a Date field equal to today's date in yyyyMMdd
        // form.
        assertTrue(Member.storedMembers(server).contains("\"Date\":\"" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\""));
    }

    /** A second check-in the same day (from a screen opened before the first) is refused as already done. */
    @Test
    public void secondCheckInTheSameDayIsRefused() throws Exception {
        Member.signedIn();
        AttendanceEventActivity first = Member.open(AttendanceEventActivity.class);
        // Both screens load before any check-in, so the second still shows an enabled button while
        // the server already holds the first check-in.
        AttendanceEventActivity second = Member.open(AttendanceEventActivity.class);
        Button a = first.findViewById(R.id.event_btn);
        Button b = second.findViewById(R.id.event_btn);
        StandInServer.awaitUntil(() -> a.isEnabled() && b.isEnabled(), 30000);
        a.performClick();
        StandInServer.awaitUntil(() -> !a.isEnabled(), 30000);

        b.performClick();
        StandInServer.awaitUntil(() -> !b.isEnabled(), 30000);
        // The refused screen disables its button but leaves today's cell unstamped.
        assertFalse(today(second).isAttendance());
        assertTrue(Member.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You have already checked in today."));
    }
}
