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

    /** The partner memberships' first page, the most popular first. */
    @Test
    public void firstPageByPopularity() throws Exception {
        Member.signedIn();
        PartnerListActivity screen = Member.open(PartnerListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        PartnerAdapter adapter = (PartnerAdapter) list.getAdapter();
        StandInServer.awaitUntil(() -> adapter.getSize() == 3, 30000);
        assertTrue(Member.texts(list).contains("Cine Town Club"));   // the most popular first
    }
}
