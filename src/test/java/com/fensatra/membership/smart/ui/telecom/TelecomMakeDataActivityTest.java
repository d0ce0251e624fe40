/*
 * Drives the data-voucher purchase screen against the server held by the StandInServer rule. Each
 * test signs in, opens the activity, waits in listed until the voucher list holds three rows, and
 * buys through buy: click a row, press the save button, confirm the dialog. Results are read from
 * the latest dialog's text, from which rows are enabled, and from the members stored on the
 * server. The third test rewrites the server's members.json and restarts it before signing in, so
 * its purchases run from a larger saved-points figure.
 */
package com.fensatra.membership.smart.ui.telecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TelecomMakeDataActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * getLatestDialog is dereferenced without a null check, so this may only be polled once some
     * dialog has been shown; in these tests buy has already confirmed one.
     */
    private static String dialog() {
        return Member.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static ListView listed(TelecomMakeDataActivity screen) {
        ListView list = screen.findViewById(R.id.lv_make_data);
        // Waits up to 30000 ms for an adapter holding exactly three vouchers. Every caller relies
        // on that count, and it is looked up by id each time, so a reloaded adapter is picked up
        // too.
        StandInServer.awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 30000);
        return list;
    }

    private static void buy(TelecomMakeDataActivity screen, int row) {
        // Order matters: the row is clicked first, then the save button, and the confirm dialog is
        // answered with the localized confirm label.
        shadowOf(listed(screen)).performItemClick(row);
        screen.findViewById(R.id.make_data_save_btn).performClick();
        Member.pressInDialog(screen.getString(R.string.confirm));
    }

    /** The vouchers cheapest first, those beyond the saved points disabled; a bought one is kept with the member and lowers the points. */
    @Test
    public void buyWithSavedPoints() throws Exception {
        Member.signedIn();
        TelecomMakeDataActivity screen = Member.open(TelecomMakeDataActivity.class);
        ListView list = listed(screen);
        // With the starting points, row 1 is enabled and row 2 is not, so the affordable cut falls
        // between the second and third vouchers.
        assertTrue(list.getAdapter().getView(1, null, list).isEnabled());
        assertFalse(list.getAdapter().getView(2, null, list).isEnabled());

        buy(screen, 0);
        StandInServer.awaitUntil(() -> dialog().contains(screen.getString(R.string.make_data_buy_success, "Data 100MB")), 30000);
        // The check is a literal substring of the stored JSON, so key order and spacing must match
        // exactly, and the voucher must be the first DataGifts entry.
        assertTrue(Member.storedMembers(server).contains("\"DataGifts\":[{\"IssueNo\":\"DV0100\",\"DataGiftName\":\"Data100MB\",\"BuyPoint\":\"1000\""));
        // The list is fetched again on each poll because the purchase reloads it; row 1 turns
        // disabled once the lowered points no longer cover it.
        StandInServer.awaitUntil(() -> !listed(screen).getAdapter().getView(1, null, list).isEnabled(), 30000);
    }

    /** A voucher beyond the points left (spent from another screen) is refused by the server, and nothing is kept. */
    @Test
    public void refusedBeyondThePointsLeft() throws Exception {
        Member.signedIn();
        TelecomMakeDataActivity first = Member.open(TelecomMakeDataActivity.class);
        // Two instances are opened, and the second lists its vouchers before the first spends, so
        // the second still shows the old points when it buys.
        TelecomMakeDataActivity second = Member.open(TelecomMakeDataActivity.class);
        listed(second);
        buy(first, 1);
        StandInServer.awaitUntil(() -> dialog().contains(first.getString(R.string.make_data_buy_success, "Data 300MB")), 30000);

        buy(second, 0);
        StandInServer.awaitUntil(() -> dialog().contains("Not enough saved points for this voucher."), 30000);
        // Splitting on the IssueNo key yields one more piece than there are matches, so 1 means
        // only the first screen's voucher was kept.
        assertEquals(1, Member.storedMembers(server).split("\"IssueNo\"").length - 1);
    }

    /** The list reloaded after a purchase marks the cheapest voucher again, and the next purchase buys that one. */
    @Test
    public void nextPurchaseBuysTheMarkedRow() throws Exception {
        Path members = server.dataDir().resolve("members.json");
        // replaceFirst changes only the first SavePoint of 1200, raising it to 4200; the restart
        // makes the server read the edited file.
        Files.writeString(members, Files.readString(members).replaceFirst("\"SavePoint\": \"1200\"", "\"SavePoint\": \"4200\""));
        server.restart();
        Member.signedIn();
        TelecomMakeDataActivity screen = Member.open(TelecomMakeDataActivity.class);
        // Kept so the reload after the purchase can be detected by adapter identity.
        ListAdapter before = listed(screen).getAdapter();
        buy(screen, 1);
        StandInServer.awaitUntil(() -> listed(screen).getAdapter() != before, 30000);

        // No row is clicked here, so the purchase depends on the row the reloaded list marks; the
        // expected result is the row-0 voucher, Data 100MB.
        screen.findViewById(R.id.make_data_save_btn).performClick();
        Member.pressInDialog(screen.getString(R.string.confirm));
        StandInServer.awaitUntil(() -> dialog().contains(screen.getString(R.string.make_data_buy_success, "Data 100MB")), 30000);
    }
}
