/*
 * Drives the favourite-brands screen for a signed-in member: it waits for three favourites, moves
 * the last row to the top and saves, then deletes a row once the dialog is confirmed. Each step is
 * checked in the stored members read through Member.storedMembers, so the expected FavBrands
 * arrays give the order the screen sent.
 */
package com.fensatra.membership.smart.ui.brand;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;
import com.woxthebox.draglistview.DragListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrandFavoriteActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** A row dragged to the top is saved in the new order; a deleted row leaves the member's favourites. */
    @Test
    public void reorderThenDelete() throws Exception {
        Member.signedIn();
        BrandFavoriteActivity screen = Member.open(BrandFavoriteActivity.class);
        DragListView list = screen.findViewById(R.id.drag_list_view);
        BrandFavoriteAdapter adapter = (BrandFavoriteAdapter) list.getAdapter();
        StandInServer.awaitUntil(() -> adapter.getItemCount() == 3, 30000);

        // Moving position 2 to 0 turns B100, B200, B300 into B300, B100, B200, which is the order
        // asserted after the save.
        adapter.changeItemPosition(2, 0);   // what the drag does, then its end reports the move
        screen.onItemClick(8);
        screen.findViewById(R.id.btn_actionbar_right_txt).performClick();
        // The stored members are read only after the right action-bar button turns disabled, which
        // the test takes as the sign that the save finished.
        StandInServer.awaitUntil(() -> !screen.findViewById(R.id.btn_actionbar_right_txt).isEnabled(), 30000);
        assertTrue(Member.storedMembers(server), Member.storedMembers(server).contains("\"FavBrands\":[\"B300\",\"B100\",\"B200\"]"));

        RecyclerView rows = list.getRecyclerView();
        // Child 1 is the second row, B100 after the move, so deleting it leaves B300 and then
        // B200.
        rows.getChildAt(1).findViewById(R.id.rl_del).performClick();
        Member.pressInDialog(screen.getString(R.string.confirm));
        StandInServer.awaitUntil(() -> adapter.getItemCount() == 2, 30000);
        assertTrue(Member.storedMembers(server), Member.storedMembers(server).contains("\"FavBrands\":[\"B300\",\"B200\"]"));
    }
}
