package com.fensatra.membership.smart.ui.partner;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartnerListActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The first page (by popularity) with the member's favourite strip; scrolling to the end loads the next page. */
    @Test
    public void listPagesAndShowsFavourites() throws Exception {
        Member.signedIn();
        PartnerListActivity screen = Member.open(PartnerListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        PartnerAdapter adapter = (PartnerAdapter) list.getAdapter();
        StandInServer.awaitUntil(() -> adapter.getSize() == 3, 15000);
        StandInServer.awaitUntil(() -> Member.texts(list).contains(screen.getString(R.string.favorite_membership)), 15000);
        assertTrue(Member.texts(list).indexOf("Cine Town Club") < Member.texts(list).indexOf("Page Books Card"));

        list.scrollToPosition(adapter.getItemCount() - 1);
        StandInServer.awaitUntil(() -> adapter.getSize() == 4, 15000);
    }
}
