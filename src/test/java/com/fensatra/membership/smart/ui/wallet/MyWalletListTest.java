/*
 * Tests the wallet's card list, both as MyWalletListActivity and as MyWalletFragment. There are
 * two Member helpers: the imported test one signs in, while the partner one is written fully
 * qualified and opens screens, reads text, clicks rows, answers dialogs and reads stored members.
 * rows measures and lays out the drag list's RecyclerView before its text is read. One test
 * deletes two cards, checks the server's stored member, and runs the start again to see they stay
 * gone. Another recreates the fragment's view during a pay-barcode timer and waits for the cards
 * to be drawn again.
 */
package com.fensatra.membership.smart.ui.wallet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.main.StartTest;
import com.woxthebox.draglistview.DragListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** My wallet's card list, as the wallet tab opens it, after the start has synced the member's cards. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletListTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void listsTheMembersPartnerCards() throws Exception {
        Member.login();
        // setup runs the activity through create, start and resume before the adapter is read.
        MyWalletListActivity wallet = Robolectric.buildActivity(MyWalletListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletListActivity.class)).setup().get();
        MyWalletAdapter adapter = (MyWalletAdapter) ((DragListView) wallet.findViewById(R.id.rv_drag_mywallet_membership)).getAdapter();
        List<String> names = new ArrayList<>();
        // The collected names go into the failure message, so a miss shows what was listed.
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).getName());
        assertTrue(names.toString(), names.contains("Cafe Bean Card"));
    }

    private static MyWalletListActivity wallet() {
        return com.fensatra.membership.smart.ui.partner.Member.open(MyWalletListActivity.class);
    }

    /** The names of the wallet's rows, laid out as the screen shows them. */
    private static String rows(MyWalletListActivity wallet) {
        android.view.View list = ((DragListView) wallet.findViewById(R.id.rv_drag_mywallet_membership)).getRecyclerView();
        // An exact 1080 by 6000 pass makes the RecyclerView attach the rows that fit, since it has
        // no child views until it is laid out.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(6000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return com.fensatra.membership.smart.ui.partner.Member.texts(list);
    }

    /** A partner card (VMA13) and a card registered by hand (VMA14) deleted from the wallet stay gone at the next start. */
    @Test
    public void deletedCardsStayGoneAfterTheNextStart() throws Exception {
        StartTest.toHome("01044440044");
        MyWalletListActivity wallet = wallet();
        // rows is called anew for each check, so each check lays out the list again.
        assertTrue(rows(wallet), rows(wallet).contains("Cafe Bean Card") && rows(wallet).contains("Gym locker card"));
        for (String card : new String[] {"Cafe Bean Card", "Gym locker card"}) {
            // clickInRow finds the row containing the card's text and clicks its R.id.rl_btn; the
            // assert requires the row to be found.
            assertTrue(com.fensatra.membership.smart.ui.partner.Member.clickInRow(((DragListView) wallet.findViewById(R.id.rv_drag_mywallet_membership)).getRecyclerView(), card, R.id.rl_btn));
            com.fensatra.membership.smart.ui.partner.Member.pressInDialog(wallet.getString(R.string.yes));
            // Each deletion is awaited before the next, so the second click sees the updated list.
            StandInServer.awaitUntil(() -> !rows(wallet).contains(card), 30000);
        }
        String stored = com.fensatra.membership.smart.ui.partner.Member.storedMembers(server);
        // Cuts from member04's Id onward; the check therefore covers that member and any entries
        // after it.
        String member = stored.substring(stored.indexOf("\"Id\":\"member04\""));
        assertFalse(member, member.contains("\"CardId\":\"CAFE01\"") || member.contains("\"CardId\":\"MY0001\""));

        StartTest.toHome("01044440044");
        String later = rows(wallet());
        // Cine Town Club must still show, so the missing cards are not explained by an empty list.
        assertTrue(later, later.contains("Cine Town Club"));
        assertFalse(later, later.contains("Cafe Bean Card") || later.contains("Gym locker card"));
    }

    /** The wallet's view made again (its page detached and attached) while a pay barcode's timer runs: the member's card and the partner cards are drawn again. */
    @Test
    public void walletViewMadeAgainDuringPayBarcodeShowsTheCards() throws Exception {
        Member.login();
        // A bare FragmentActivity hosts the fragment, with no wallet screen around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragments = host.getSupportFragmentManager();
        MyWalletFragment wallet = new MyWalletFragment();
        fragments.beginTransaction().add(android.R.id.content, wallet).commitNow();
        // The timer starts with 120 before the view is recreated.
        wallet.onPayBarcodeTimer(host, 120);

        // Detach then attach destroys and recreates the fragment's view while keeping the fragment
        // itself.
        fragments.beginTransaction().detach(wallet).commitNow();
        fragments.beginTransaction().attach(wallet).commitNow();
        ViewGroup contents = wallet.requireView().findViewById(R.id.ll_contents);
        // KOK Food appearing is used as the sign that the redraw has finished loading.
        StandInServer.awaitUntil(() -> com.fensatra.membership.smart.ui.partner.Member.texts(contents).contains("KOK Food"), 30000);
        String shown = com.fensatra.membership.smart.ui.partner.Member.texts(contents);
        assertTrue(shown, shown.contains("9410   1234   5678   9012") && shown.contains("Cafe Bean Card"));
    }
}
