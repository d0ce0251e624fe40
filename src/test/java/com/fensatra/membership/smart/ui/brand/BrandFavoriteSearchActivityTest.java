/*
 * Checks the favourite-brand search. The full list loads, a keyword search narrows it to the
 * matching brand, and tapping that row's favourite control removes the brand from the member's
 * stored favourites.
 */
package com.fensatra.membership.smart.ui.brand;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 1400dp-tall window lets more of the list be laid out at once, so rows can be found by their
 * text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BrandFavoriteSearchActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** A brand found by keyword and un-starred leaves the member's favourite brands. */
    @Test
    public void searchedBrandUnstarred() throws Exception {
        Member.signedIn();
        BrandFavoriteSearchActivity screen = Member.open(BrandFavoriteSearchActivity.class);
        View root = screen.getWindow().getDecorView();
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Cafe Bean"), 30000);
        ((EditText) screen.findViewById(R.id.et_search)).setText("bakery");
        screen.findViewById(R.id.iv_search).performClick();
        // Waiting for Cafe Bean to disappear as well shows that the results replaced the list
        // instead of being added to it.
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Morning Bakery") && !Member.texts(root).contains("Cafe Bean"), 30000);
        assertTrue(Member.clickInRow(root, "Morning Bakery", R.id.rl_favorite));
        // B300 is the id that is gone, which fits the brand list test, where Morning Bakery opens
        // with key_id B300.
        StandInServer.awaitUntil(() -> Member.storedMembers(server).contains("\"FavBrands\":[\"B100\",\"B200\"]"), 30000);
    }
}
