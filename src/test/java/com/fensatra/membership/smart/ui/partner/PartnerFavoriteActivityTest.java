/*
 * Drives the favourites screen and checks each change in the server's stored members. One test
 * removes the only favourite through its row button and confirm dialog, waits for the empty view,
 * and adds the card back from the add screen. The other two sign in with another phone number and
 * reorder the list by calling its adapter and drag listener directly. They then check the saved
 * order or which card a removal takes out. Stored members are read with whitespace stripped, so
 * the expected JSON has no spaces.
 */
package com.fensatra.membership.smart.ui.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PartnerFavoriteActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The member's favourite membership removed on the favourites screen, then added back from its add screen. */
    @Test
    public void removeThenAddBack() throws Exception {
        Member.signedIn();
        PartnerFavoriteActivity screen = Member.open(PartnerFavoriteActivity.class);
        View root = screen.getWindow().getDecorView();
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Cafe Bean Card"), 30000);
        // clickInRow climbs from the title to the first parent that holds rl_btn, so the press
        // lands on that card's own row.
        assertTrue(Member.clickInRow(root, "Cafe Bean Card", R.id.rl_btn));
        Member.pressInDialog(screen.getString(R.string.confirm));
        StandInServer.awaitUntil(() -> !Member.storedMembers(server).contains("\"ContentId\":\"CAFE01\""), 30000);
        // The screen can lag behind the stored change, so the empty view gets its own wait.
        StandInServer.awaitUntil(() -> screen.findViewById(R.id.ll_empty).isShown(), 30000);

        screen.findViewById(R.id.btn_add_favorite).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PartnerAddFavoriteActivity.class.getName(), intent.getComponent().getClassName());
        PartnerAddFavoriteActivity add = Member.open(PartnerAddFavoriteActivity.class, intent);
        View addRoot = add.getWindow().getDecorView();
        StandInServer.awaitUntil(() -> Member.texts(addRoot).contains("Cafe Bean Card"), 30000);
        assertTrue(Member.clickInRow(addRoot, "Cafe Bean Card", R.id.rl_favorite));
        StandInServer.awaitUntil(() -> Member.storedMembers(server).contains("\"ContentId\":\"CAFE01\""), 30000);
        assertFalse(add.findViewById(R.id.ll_empty).isShown());
    }

    /** The favourites dragged into another order and saved (VMA18) come back in that order. */
    @Test
    public void reorderedFavouritesKeepTheirOrder() throws Exception {
        com.fensatra.membership.smart.ui.main.StartTest.toHome("01044440044");
        PartnerFavoriteActivity screen = Member.open(PartnerFavoriteActivity.class);
        StandInServer.awaitUntil(() -> Member.texts(screen.getWindow().getDecorView()).contains("Cine Town Club"), 30000);
        com.woxthebox.draglistview.DragListView list = screen.findViewById(R.id.drag_list_view);
        // a drag of the first row below the second, as the list moves it and reports its drop
        ((PartnerFavoriteAdapter) list.getAdapter()).changeItemPosition(0, 1);
        // The listener sits in a private field of the list and is fetched by reflection, so the
        // test depends on the name mDragListListener.
        org.robolectric.util.ReflectionHelpers.<com.woxthebox.draglistview.DragListView.DragListListener>getField(list, "mDragListListener").onItemDragEnded(0, 1);
        screen.findViewById(R.id.btn_actionbar_right_txt).performClick();
        // MOVIE01 now comes before BAKE01, so before the move BAKE01 was the first row.
        StandInServer.awaitUntil(() -> Member.storedMembers(server).contains(
                "\"Favorites\":[{\"ContentType\":\"10\",\"ContentId\":\"MOVIE01\"},{\"ContentType\":\"10\",\"ContentId\":\"BAKE01\"}]"), 30000);

        // A new screen is opened so the order is read again rather than taken from the list that
        // was dragged.
        View again = Member.open(PartnerFavoriteActivity.class).getWindow().getDecorView();
        StandInServer.awaitUntil(() -> Member.texts(again).contains("Morning Bakery Stamp"), 30000);
        assertTrue(Member.texts(again).indexOf("Cine Town Club") < Member.texts(again).indexOf("Morning Bakery Stamp"));
    }

    /** A favourite dragged to the top and then removed: that card leaves the list, the other stays. */
    @Test
    public void removingADraggedFavouriteRemovesThatCard() throws Exception {
        com.fensatra.membership.smart.ui.main.StartTest.toHome("01044440044");
        PartnerFavoriteActivity screen = Member.open(PartnerFavoriteActivity.class);
        View root = screen.getWindow().getDecorView();
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Cine Town Club"), 30000);
        com.woxthebox.draglistview.DragListView list = screen.findViewById(R.id.drag_list_view);
        ((PartnerFavoriteAdapter) list.getAdapter()).changeItemPosition(0, 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(Member.clickInRow(root, "Cine Town Club", R.id.rl_btn));
        Member.pressInDialog(screen.getString(R.string.confirm));
        // MOVIE01 is Cine Town Club's id, as the saved and shown orders in the test above pair
        // them.
        StandInServer.awaitUntil(() -> !Member.storedMembers(server).contains("\"ContentId\":\"MOVIE01\""), 30000);
        StandInServer.awaitUntil(() -> !Member.texts(root).contains("Cine Town Club"), 30000);
        assertTrue(Member.texts(root).contains("Morning Bakery Stamp"));
    }
}
