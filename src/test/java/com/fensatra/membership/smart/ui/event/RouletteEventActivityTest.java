/*
 * Tests the roulette event against the test server. The first test goes from the event list
 * through the detail page's bridge to the roulette screen, spins once, checks the stored spin,
 * then spins again and checks the refusal. The second test opens the roulette with the server
 * stopped, waits for the disconnect toast, restarts the server and checks that a spin tap loads
 * the event info.
 */
package com.fensatra.membership.smart.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class RouletteEventActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Returns the texts of the most recent dialog, or an empty string before any dialog exists.
     * This lets polling conditions call contains without a null check.
     */
    private static String dialog() {
        return ShadowDialog.getLatestDialog() == null ? "" : Member.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The roulette event's page opens the roulette; a spin stops on a prize the server keeps with the member; a second spin today is refused. */
    @Test
    public void spinOnceADay() throws Exception {
        Member.signedIn();
        EventActivity list = Member.open(EventActivity.class);
        View root = list.getWindow().getDecorView();
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Lucky roulette"), 30000);
        Member.click(root, "Lucky roulette");
        EventDetailActivity page = Member.open(EventDetailActivity.class, shadowOf(list.getApplication()).getNextStartedActivity());
        WebView web = page.findViewById(R.id.event_detail_webview);
        ((EventDetailActivity.JavaScriptExtention) shadowOf(web).getJavascriptInterface("android")).RouletteEvent("ROULETTE");
        Intent next = shadowOf(page.getApplication()).getNextStartedActivity();
        RouletteEventActivity roulette = Member.open(RouletteEventActivity.class, next);
        ImageView button = roulette.findViewById(R.id.roulette_btn);
        // mData is read by reflection, and the test waits until it is non-null before spinning.
        StandInServer.awaitUntil(() -> ReflectionHelpers.getField(roulette, "mData") != null, 30000);

        button.performClick();
        // Both the button being enabled again and a result dialog are required. Either result text
        // is accepted because the prize the server picks is not fixed by the test.
        StandInServer.awaitUntil(() -> button.isEnabled() && (dialog().contains("You won") || dialog().contains("No prize")), 30000);
        // Today's date in the compact year, month, day form, eight digits, as the spin entry
        // stores it.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String stored = Member.storedMembers(server);
        // The stored members JSON must hold a RouletteSpins entry for this event dated today. Only
        // the entry's start is matched, so other fields may follow the date.
        assertTrue(stored.contains("\"RouletteSpins\":[{\"EventId\":\"ROULETTE\",\"Date\":\"" + today + "\""));

        button.performClick();
        StandInServer.awaitUntil(() -> button.isEnabled() && dialog().contains("You have already spun the roulette today."), 30000);
        // The whole stored text is compared with the copy taken after the first spin, so the
        // refused spin must leave the server's data unchanged.
        assertEquals(stored, Member.storedMembers(server));
    }

    /** The event's info could not be had (the server was down): a tap on spin once it is up loads it, and the screen stays. */
    @Test
    public void spinAfterFailedInfoLoadsIt() throws Exception {
        Member.signedIn();
        // The server is stopped before the screen opens, so the info request made on opening
        // fails.
        server.stop();
        RouletteEventActivity roulette = Member.open(RouletteEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RouletteEventActivity.class).putExtra("key_event_id", "ROULETTE"));
        String down = roulette.getString(R.string.msg_error_disconnect);
        // The failure shows as the disconnect toast. Waiting for it ensures the failed load has
        // happened before the server comes back.
        StandInServer.awaitUntil(() -> down.equals(ShadowToast.getTextOfLatestToast()), 30000);
        server.restart();

        // A spin tap with no info loaded is expected to request the info again; mData turning
        // non-null is the only thing checked.
        roulette.findViewById(R.id.roulette_btn).performClick();
        StandInServer.awaitUntil(() -> ReflectionHelpers.getField(roulette, "mData") != null, 30000);
    }
}
