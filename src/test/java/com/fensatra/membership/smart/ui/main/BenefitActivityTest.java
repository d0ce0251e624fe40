/*
 * Follows the benefits picked for the member from the home screen to the benefit list, and from
 * its only row to the event detail screen. The home's welcome text is waited on until it carries
 * the count, then tapped. The benefit screen is built from the intent the tap recorded, because
 * Robolectric records started activities rather than launching them. Its one row is then tapped,
 * and the event intent's id and name extras are checked.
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

/** The benefits picked for the member: counted on the home screen, listed on their screen, each opening its event. */
@RunWith(RobolectricTestRunner.class)
public class BenefitActivityTest {

    /**
     * The rule is an instance field, so each test method gets a fresh server with its own data.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void homeCountsTheBenefitsAndTheListOpensTheirEvents() throws Exception {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, StartTest.toHome()).setup().get();
        // The home fragment and its view come in after setup returns; looking up the welcome text
        // before both exist would fail with a null pointer.
        StandInServer.awaitUntil(() -> home.getHomeFragment() != null && home.getHomeFragment().getView() != null, 10000);
        TextView welcome = home.getHomeFragment().getView().findViewById(R.id.tv_welcome_message);
        // The label is filled only when the server's answer arrives, so the exact text is polled
        // for up to ten seconds before it is clicked.
        StandInServer.awaitUntil(() -> "Kim Minsu, 1 benefits picked for you".contentEquals(welcome.getText()), 10000);
        welcome.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BenefitActivity.class.getName(), open.getComponent().getClassName());

        // The benefit screen is built from the recorded intent, so it gets exactly the extras the
        // home put on it.
        BenefitActivity benefits = Robolectric.buildActivity(BenefitActivity.class, open).setup().get();
        RecyclerView list = benefits.findViewById(R.id.rv_benefit);
        StandInServer.awaitUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
        // A RecyclerView creates view holders only after measure and layout; an exact 1080 x 4000
        // px box lays out the single row, so position 0 gives a holder rather than null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent event = shadowOf(benefits).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("E2026-12", event.getStringExtra("key_event_id"));
        assertEquals("Attendance event", event.getStringExtra("key_event_name"));
    }
}
