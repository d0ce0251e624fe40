/*
 * Walks a logged-in member under Robolectric from BrandShoppingActivity through a partner mall's
 * guide and terms to AffiliateMallBridgeActivity, with each screen built from the intent the
 * previous one started. next() waits for and consumes that intent, and ticks() lays out the terms
 * list so its tick boxes exist as views. One test checks that confirm stays off until every
 * required term is ticked. The other checks the user ID the mall asks for against the server and
 * reads the stored agreement back from the server's data.
 */
package com.fensatra.membership.smart.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A partner mall from brand shopping: its guide, its terms (confirm only with every required one ticked), then the mall. */
@RunWith(RobolectricTestRunner.class)
public class AffiliateMallTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * getNextStartedActivity consumes the intent, so each started screen can be taken only once.
     */
    private static Intent next(Activity from) {
        StandInServer.awaitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The terms' tick boxes, top to bottom (required ones first, as the server lists them). */
    private static List<View> ticks(RecyclerView list) {
        // RecyclerView creates its row views only in layout, so it is measured and laid out at a
        // fixed 1080 by 4000 before the rows are read; only rows that fit are found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View box = list.getChildAt(i).findViewById(R.id.cb_term_agree);
            // Rows without the tick box view are skipped, so indexes count tick boxes, not rows.
            if (box != null) out.add(box);
        }
        return out;
    }

    @Test
    public void termsThenMall() throws Exception {
        Member.login();
        BrandShoppingActivity shopping = Robolectric.buildActivity(BrandShoppingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandShoppingActivity.class)).setup().get();
        shopping.findViewById(R.id.btn_wallet_mall_hotel).performClick();
        Intent guideIntent = next(shopping);
        assertEquals(AffiliateMallGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        AffiliateMallGuideActivity guide = Robolectric.buildActivity(AffiliateMallGuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.btn_confirm).performClick();
        AffiliateMallAgreementActivity terms = Robolectric.buildActivity(AffiliateMallAgreementActivity.class, next(guide)).setup().get();
        RecyclerView list = terms.findViewById(R.id.list);
        View confirm = terms.findViewById(R.id.btn_confirm);
        // The terms arrive from the server, so the wait lasts until all three boxes are laid out.
        StandInServer.awaitUntil(() -> ticks(list).size() == 3, 10000);

        // Boxes 0 and 1 are the required ones, so ticking 0 and the optional 2 leaves confirm off
        // until 1 is ticked too. Idling the main looper runs the posted updates to the button.
        ticks(list).get(0).performClick();
        ticks(list).get(2).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isEnabled());
        ticks(list).get(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(confirm.isEnabled());

        confirm.performClick();
        Intent bridge = next(terms);
        assertEquals(AffiliateMallBridgeActivity.class.getName(), bridge.getComponent().getClassName());
        // The bridge gets the mall's address on the local server with the logged-in member's id as
        // the member parameter.
        assertEquals("http://127.0.0.1:18090/mall/A2?member=member01", bridge.getStringExtra("key_affiliate_mall_userinfo"));
    }

    /** A mall that asks for a user ID (NeedEtc 50): the ID is checked at the server (SMQ01), one taken there refused, a free one kept with the agreement. */
    @Test
    public void mallUserIdChecked() throws Exception {
        Member.login();
        BrandShoppingActivity shopping = Robolectric.buildActivity(BrandShoppingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandShoppingActivity.class)).setup().get();
        shopping.findViewById(R.id.btn_wallet_mall_education).performClick();
        AffiliateMallGuideActivity guide = Robolectric.buildActivity(AffiliateMallGuideActivity.class, next(shopping)).setup().get();
        guide.findViewById(R.id.btn_confirm).performClick();
        AffiliateMallAgreementActivity terms = Robolectric.buildActivity(AffiliateMallAgreementActivity.class, next(guide)).setup().get();
        RecyclerView list = terms.findViewById(R.id.list);
        StandInServer.awaitUntil(() -> ticks(list).size() == 1, 10000);
        ticks(list).get(0).performClick();
        terms.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();

        android.widget.EditText id = terms.findViewById(R.id.ed_id);
        View confirm = terms.findViewById(R.id.confirm);
        // The first ID is taken at the server and leaves confirm off; the second is free and turns
        // it on. Each dialog is dismissed so the next wait matches only the new one.
        for (String[] tried : new String[][] {{"talker01", "This ID is already in use."}, {"minsu2026", "You can use this ID."}}) {
            id.setText(tried[0]);
            terms.findViewById(R.id.bt_id_check).performClick();
            StandInServer.awaitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && com.fensatra.membership.smart.ui.partner.Member.texts(
                    org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(tried[1]), 10000);
            assertEquals(tried[0].equals("minsu2026"), confirm.isEnabled());
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        }
        confirm.performClick();
        StandInServer.awaitUntil(() -> com.fensatra.membership.smart.ui.partner.Member.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow()
                .getDecorView()).contains(terms.getString(R.string.affiliate_mall_join_success_with_id)), 10000);
        com.fensatra.membership.smart.ui.partner.Member.pressInDialog(terms.getString(R.string.confirm));
        assertEquals(AffiliateMallBridgeActivity.class.getName(), next(terms).getComponent().getClassName());
        String stored = com.fensatra.membership.smart.ui.partner.Member.storedMembers(server);
        // [^}]* keeps the match inside one JSON object, so the card code A6 and the user ID must
        // belong to the same stored agreement.
        assertTrue(stored, stored.matches(".*\"ExtCardCode\":\"A6\",[^}]*\"UserId\":\"minsu2026\".*"));
    }
}
