/*
 * Runs the start so the partner cards are in the store, then opens the partner membership list
 * directly with an empty intent. The first card is expanded by its header and its barcode panel is
 * tapped. The barcode zoom dialog fragment must then be added. Idles between the clicks let each
 * row change land before the next lookup.
 */
package com.fensatra.membership.smart.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member's partner membership cards from the store, and a card's barcode popup. */
@RunWith(RobolectricTestRunner.class)
public class MyPartnerMembershipListTest {

    /**
     * A fresh server for each test method.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void storedPartnerCardsListedAndBarcodeShown() throws Exception {
        // toHome is called only for what the start leaves behind; its returned intent is not used.
        StartTest.toHome();
        MyPartnerMembershipList activity = Robolectric.buildActivity(MyPartnerMembershipList.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPartnerMembershipList.class)).setup().get();
        RecyclerView cards = activity.findViewById(R.id.rv_partner_membership);
        // The list is visible right after setup, before any idling, since the cards come from the
        // store.
        assertEquals(View.VISIBLE, cards.getVisibility());
        // Idling lets the list bind its rows, so position 0 has a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        View row = cards.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.v_card_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is looked up again after the header click, so the barcode click goes to
        // whatever row is bound after the expand.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_barcode_panel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The zoom dialog is a fragment; finding it by its tag shows it was added.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tag_barcode_zoom_dialog"));
    }
}
