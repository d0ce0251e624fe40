/*
 * Robolectric test of the membership card screen. After signing in, it waits for the card data
 * from the server. It then checks the new mark on the VIP offer menu, the VIP grade text, the
 * barcode panel and the card number.
 */
package com.fensatra.membership.smart.ui.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UMembershipActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The membership card screen asks the server for the member's own card: its number, the grade and the menus' new marks. */
    @Test
    public void memberCardWithGradeAndNewMenus() throws Exception {
        Member.signedIn();
        UMembershipActivity screen = Member.open(UMembershipActivity.class);
        View root = screen.getWindow().getDecorView();
        // Both waits poll because the card data arrives asynchronously. Views are looked up from
        // the decor view, so they are found wherever the screen places them.
        StandInServer.awaitUntil(() -> root.findViewById(R.id.iv_vip_offer_new).getVisibility() == View.VISIBLE, 30000);
        StandInServer.awaitUntil(() -> "VIP".contentEquals(((TextView) root.findViewById(R.id.tv_level)).getText()), 30000);
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_vip_offer).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.panel_barcode).getVisibility());
        // Spaces are removed first so the number still matches when it is shown in groups.
        assertTrue(Member.texts(root).replace(" ", "").contains("9410123456789012"));
    }
}
