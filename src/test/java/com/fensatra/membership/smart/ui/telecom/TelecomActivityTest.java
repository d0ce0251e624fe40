/*
 * Checks TelecomActivity's saved-points screen for a member signed in through the partner
 * package's Member helper. The tall w360dp-h1400dp screen gives the list room for its rows.
 * toNovember2026 steps the month back until the label reads 2026.11, the month whose rows the
 * tests look for. One test filters the list by type and follows the ad button through
 * TelecomShowAdActivity to OfferwallActivity. The other takes the server down and expects the
 * month shown before to clear. Waits here allow up to 30 seconds.
 */
package com.fensatra.membership.smart.ui.telecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.tnkfactory.OfferwallActivity;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TelecomActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** Steps the screen's month back to the stored points' month (2026.11). */
    static void toNovember2026(android.app.Activity screen) {
        TextView month = screen.findViewById(R.id.cal_text);
        // The label is checked before each press, and the loop stops after 240 presses, so a label
        // that never matches ends in the assert instead of looping forever; starting at 2027.01
        // takes two presses, first to 2026.12 and then to 2026.11.
        for (int i = 0; i < 240 && !"2026.11".contentEquals(month.getText()); i++) screen.findViewById(R.id.cal_left_btn).performClick();
        assertEquals("2026.11", month.getText().toString());
    }

    /** The month's saved points, filtered by type; the ad button shows the offerwall through the ad screen, which closes on return. */
    @Test
    public void savedPointsAndOfferwall() throws Exception {
        Member.signedIn();
        TelecomActivity screen = Member.open(TelecomActivity.class);
        View root = screen.getWindow().getDecorView();
        toNovember2026(screen);
        // Rows load asynchronously after the month changes, so the test waits for one known row
        // before checking the others.
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Partner points converted"), 30000);
        assertTrue(Member.texts(root).contains("Ad viewed") && Member.texts(root).contains("Lucky roulette"));

        screen.findViewById(R.id.accumulate_type_btn).performClick();
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // Position 2 of the type list is picked and confirmed in the dialog; after that the "Ad
        // viewed" row must go while "Lucky roulette" stays.
        types.performItemClick(null, 2, 2);
        Member.pressInDialog(screen.getString(R.string.confirm));
        StandInServer.awaitUntil(() -> !Member.texts(root).contains("Ad viewed"), 30000);
        assertTrue(Member.texts(root).contains("Lucky roulette"));

        screen.findViewById(R.id.tnk_factory_offerwall_btn).performClick();
        // The started intent is read from the application's shadow, and it must name
        // TelecomShowAdActivity.
        Intent ad = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(TelecomShowAdActivity.class.getName(), ad.getComponent().getClassName());
        // TelecomShowAdActivity is built from the captured intent, and its setup alone must start
        // OfferwallActivity.
        ActivityController<TelecomShowAdActivity> shown = Robolectric.buildActivity(TelecomShowAdActivity.class, ad).setup();
        assertEquals(OfferwallActivity.class.getName(), shadowOf(screen.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Pausing and then resuming plays the return from the offerwall, after which the ad screen
        // must be finishing.
        shown.pause().resume();
        assertTrue(shown.get().isFinishing());
    }

    /** A month asked while the server is down no longer lists the month before. */
    @Test
    public void monthAskedWhileTheServerIsDown() throws Exception {
        Member.signedIn();
        TelecomActivity screen = Member.open(TelecomActivity.class);
        View root = screen.getWindow().getDecorView();
        toNovember2026(screen);
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Partner points converted"), 30000);

        // The toast count is taken before the server goes down, so the wait below detects the new
        // toast from the failed request.
        int toasts = ShadowToast.shownToastCount();
        server.down();
        // One more step back asks the downed server for the month before November.
        screen.findViewById(R.id.cal_left_btn).performClick();
        StandInServer.awaitUntil(() -> ShadowToast.shownToastCount() > toasts, 30000);
        // Even though the request failed, the November rows must leave the list.
        StandInServer.awaitUntil(() -> !Member.texts(root).contains("Partner points converted"), 30000);
    }
}
