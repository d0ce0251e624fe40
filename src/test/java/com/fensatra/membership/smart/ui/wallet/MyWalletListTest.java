package com.fensatra.membership.smart.ui.wallet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
        MyWalletListActivity wallet = Robolectric.buildActivity(MyWalletListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletListActivity.class)).setup().get();
        MyWalletAdapter adapter = (MyWalletAdapter) ((DragListView) wallet.findViewById(R.id.rv_drag_mywallet_membership)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).getName());
        assertTrue(names.toString(), names.contains("Cafe Bean Card"));
    }

    private static MyWalletListActivity wallet() {
        return com.fensatra.membership.smart.ui.partner.Member.open(MyWalletListActivity.class);
    }

    /** The names of the wallet's rows, laid out as the screen shows them. */
    private static String rows(MyWalletListActivity wallet) {
        android.view.View list = ((DragListView) wallet.findViewById(R.id.rv_drag_mywallet_membership)).getRecyclerView();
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
        assertTrue(rows(wallet), rows(wallet).contains("Cafe Bean Card") && rows(wallet).contains("Gym locker card"));
        for (String card : new String[] {"Cafe Bean Card", "Gym locker card"}) {
            assertTrue(com.fensatra.membership.smart.ui.partner.Member.clickInRow(((DragListView) wallet.findViewById(R.id.rv_drag_mywallet_membership)).getRecyclerView(), card, R.id.rl_btn));
            com.fensatra.membership.smart.ui.partner.Member.pressInDialog(wallet.getString(R.string.yes));
            StandInServer.awaitUntil(() -> !rows(wallet).contains(card), 30000);
        }
        String stored = com.fensatra.membership.smart.ui.partner.Member.storedMembers(server);
        String member = stored.substring(stored.indexOf("\"Id\":\"member04\""));
        assertFalse(member, member.contains("\"CardId\":\"CAFE01\"") || member.contains("\"CardId\":\"MY0001\""));

        StartTest.toHome("01044440044");
        String later = rows(wallet());
        assertTrue(later, later.contains("Cine Town Club"));
        assertFalse(later, later.contains("Cafe Bean Card") || later.contains("Gym locker card"));
    }
}
