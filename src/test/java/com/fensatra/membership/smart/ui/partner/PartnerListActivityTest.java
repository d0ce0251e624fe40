package com.fensatra.membership.smart.ui.partner;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PartnerListActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The partner memberships page by page, the most popular first. */
    @Test
    public void pagesByPopularity() throws Exception {
        Member.signedIn();
        PartnerListActivity screen = Member.open(PartnerListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        PartnerAdapter adapter = (PartnerAdapter) list.getAdapter();
        // the first page (3) fits on the screen, so its end is reached and the next page (1) comes too
        StandInServer.awaitUntil(() -> adapter.getSize() == 4, 30000);
        assertTrue(Member.texts(list).indexOf("Cine Town Club") < Member.texts(list).indexOf("Morning Bakery Stamp"));
    }

    /** Sorting by recommendation (by name) replaces the list with the sorted pages. */
    @Test
    public void recommendedSortReplacesTheList() throws Exception {
        Member.signedIn();
        PartnerListActivity screen = Member.open(PartnerListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        PartnerAdapter adapter = (PartnerAdapter) list.getAdapter();
        StandInServer.awaitUntil(() -> adapter.getSize() == 4, 30000);
        // the sort buttons' row follows the favourites' row
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_recommend).performClick();
        StandInServer.awaitUntil(() -> adapter.getSize() == 4 && Member.texts(list).indexOf("Cafe Bean Card") < Member.texts(list).indexOf("Cine Town Club"), 30000);
    }
}
