package com.fensatra.membership.smart.ui.wallet;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;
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
}
