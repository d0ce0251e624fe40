/*
 * Checks the brand list screen. A tapped brand row starts the detail activity with that brand's id
 * in key_id. Once the top section's title reads the favourite-brand string, that section lists the
 * member's favourites, and its more control starts the favourites screen. Started activities are
 * read back from Robolectric shadows, not launched.
 */
package com.fensatra.membership.smart.ui.brand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrandListActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The brand list shows the partner brands; a brand opens its detail screen. */
    @Test
    public void brandOpensItsDetail() throws Exception {
        Member.signedIn();
        BrandListActivity screen = Member.open(BrandListActivity.class);
        View root = screen.getWindow().getDecorView();
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Morning Bakery"), 30000);
        Member.clickInRow(root, "Morning Bakery", R.id.rl_brand_bg);
        // The click only records the intent on the application shadow, and getNextStartedActivity
        // takes it from there.
        Intent next = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), next.getComponent().getClassName());
        // B300 is the id Morning Bakery passes to its detail screen. The favourite search test
        // expects the same pairing.
        assertEquals("B300", next.getStringExtra("key_id"));
    }

    /** The top section lists the member's favourite brands under their title, and its "more" opens the favourites. */
    @Test
    public void topSectionShowsTheFavouritesAndItsMoreOpensThem() throws Exception {
        Member.signedIn();
        BrandListActivity screen = Member.open(BrandListActivity.class);
        TextView title = screen.findViewById(R.id.tv_brand_title);
        // The test treats the title's change to the favourite-brand text as the sign that the
        // favourites loaded, so the adapter count is read only after this wait.
        StandInServer.awaitUntil(() -> screen.getString(R.string.favorite_brand).contentEquals(title.getText()), 30000);
        // The member's three favourites, of the four brands.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv_favorite_brand)).getAdapter().getItemCount());
        screen.findViewById(R.id.rl_brand_more).performClick();
        assertEquals(BrandFavoriteActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
