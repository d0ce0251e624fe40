/*
 * Robolectric test that follows the members shop flow one screen at a time. Robolectric does not
 * launch activities, so each screen is built by hand from the intent the previous one started.
 * After the terms are agreed, the bridge screen receives a shop link. A second tap on the shop
 * button from the same brand shopping screen then goes straight to the bridge.
 */
package com.fensatra.membership.smart.ui.membersshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.mall.BrandShoppingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The members shop from brand shopping: guide, terms agreed all at once, the shop; once agreed, straight to the shop. */
@RunWith(RobolectricTestRunner.class)
public class MembersShopTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Waits up to 10 seconds for the screen to start another one, then takes that intent off the
     * queue. Each call uses up one start, so a second call waits for a new one.
     */
    private static Intent next(Activity from) {
        StandInServer.awaitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void guideTermsThenShop() throws Exception {
        Member.login();
        BrandShoppingActivity shopping = Robolectric.buildActivity(BrandShoppingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandShoppingActivity.class)).setup().get();
        shopping.findViewById(R.id.btn_members_shop_main).performClick();
        MembersShopGuideActivity guide = Robolectric.buildActivity(MembersShopGuideActivity.class, next(shopping)).setup().get();
        guide.findViewById(R.id.btn_confirm).performClick();
        MembersShopAgreementActivity terms = Robolectric.buildActivity(MembersShopAgreementActivity.class, next(guide)).setup().get();
        TextView description = terms.findViewById(R.id.tv_term_desc);
        // Confirm is checked only after the server's description has loaded, so the disabled state
        // belongs to the loaded terms and not to an empty screen.
        StandInServer.awaitUntil(() -> "Shop with your membership points.".contentEquals(description.getText()), 10000);
        assertFalse(terms.findViewById(R.id.btn_confirm).isEnabled());

        ((CheckBox) terms.findViewById(R.id.cb_all_agree)).setChecked(true);
        assertTrue(terms.findViewById(R.id.btn_confirm).isEnabled());
        terms.findViewById(R.id.btn_confirm).performClick();
        Intent bridge = next(terms);
        assertEquals(MembersShopBridgeActivity.class.getName(), bridge.getComponent().getClassName());
        // The extra carries the shop link on the test server with the signed-in member's id.
        assertEquals("http://127.0.0.1:18090/mall/SP?member=member01", bridge.getStringExtra("key_members_shop_userinfo"));

        // The agreement is remembered, so the same shopping screen now skips the guide and terms
        // and opens the bridge.
        shopping.findViewById(R.id.btn_members_shop_main).performClick();
        assertEquals(MembersShopBridgeActivity.class.getName(), next(shopping).getComponent().getClassName());
    }
}
