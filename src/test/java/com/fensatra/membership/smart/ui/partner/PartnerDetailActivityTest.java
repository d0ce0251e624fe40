/*
 * Opens the partner list, taps the Cine Town Club row and opens the detail screen with the intent
 * that row starts. It then waits until the screen's private membership data carries store B200 and
 * checks that the issue button is visible for a card the member has not issued.
 */
package com.fensatra.membership.smart.ui.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.data.MembershipDetailData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PartnerDetailActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** A partner membership the member has not issued, opened from the partner list: its card from the server, and the issue panel. */
    @Test
    public void unissuedPartnerFromList() throws Exception {
        Member.signedIn();
        PartnerListActivity list = Member.open(PartnerListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        StandInServer.awaitUntil(() -> ((PartnerAdapter) rows.getAdapter()).getSize() == 4, 30000);
        // Idling after the count lets the rows lay out, so clickInRow can find the title as a
        // shown view.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(Member.clickInRow(rows, "Cine Town Club", R.id.ll_row));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PartnerDetailActivity.class.getName(), intent.getComponent().getClassName());

        PartnerDetailActivity screen = Member.open(PartnerDetailActivity.class, intent);
        StandInServer.awaitUntil(() -> "B200".equals(card(screen).getStoreId()), 30000);
        // Only prints the screen's texts to standard output; nothing is asserted on them.
        System.out.println("TEXTS " + Member.texts(screen.getWindow().getDecorView()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_issue).getVisibility());
    }

    private static MembershipDetailData card(PartnerDetailActivity screen) {
        // Reads the private field by name through reflection, so renaming mMembershipData on the
        // screen breaks this helper at run time.
        return ReflectionHelpers.getField(screen, "mMembershipData");
    }
}
