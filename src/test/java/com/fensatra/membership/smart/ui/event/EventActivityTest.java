/*
 * Signs a member in, opens the event list and waits for the server's events to render, then taps
 * one row. It starts the detail screen by hand from the intent that the tap queued and checks the
 * URL its WebView loaded. Finally it calls the page's JavaScript bridge method directly, as the
 * page script would, and checks which activity that queues.
 */
package com.fensatra.membership.smart.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.event.attendance.AttendanceEventActivity;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class EventActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The event list opens an event's page from the server; the page's script opens the attendance screen through the bridge. */
    @Test
    public void listDetailAndBridge() throws Exception {
        Member.signedIn();
        EventActivity list = Member.open(EventActivity.class);
        View root = list.getWindow().getDecorView();
        // Events arrive from an asynchronous request, so the view tree's texts are polled for up
        // to 30 seconds instead of being asserted right after the screen opens.
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Monthly attendance check"), 30000);
        assertTrue(Member.texts(root).contains("2026.12.01")); // an event shows its own start
        Member.click(root, "Monthly attendance check");
        // Robolectric records the started intent without launching it, so the intent is taken from
        // the shadow application and reused below to build the detail screen.
        Intent detail = shadowOf(list.getApplication()).getNextStartedActivity();
        // The tapped row hands its event id to the detail screen through this extra.
        assertEquals("ATTEND", detail.getStringExtra("key_event_id"));

        EventDetailActivity page = Member.open(EventDetailActivity.class, detail);
        WebView web = page.findViewById(R.id.event_detail_webview);
        // The loaded URL is the server URL plus the detail path, with the event id as the query
        // value, here eventId=ATTEND.
        assertEquals(RestApi.getServerUrl(page) + "/mobileWeb/event/detail.do?eventId=ATTEND", shadowOf(web).getLastLoadedUrl());
        ((EventDetailActivity.JavaScriptExtention) shadowOf(web).getJavascriptInterface("android")).AttendanceEvent();
        // The bridge call only queues an intent, so the check compares the queued component's
        // class name.
        assertEquals(AttendanceEventActivity.class.getName(),
                shadowOf(page.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
