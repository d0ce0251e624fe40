/*
 * Opens the home for a member of status 48 through the start's intent and checks its slide menu,
 * welcome text and membership block. It then follows the coupon menu button to the coupon box and
 * counts the box's tabs. The box is built from the intent the button recorded, since Robolectric
 * only records the start. The member's name is polled for because the server answers after setup
 * returns.
 */
package com.fensatra.membership.smart.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.coupon.CouponFourteenActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home a fourteen-year-old (member status 48) reaches from the start. */
@RunWith(RobolectricTestRunner.class)
public class FourteenHomeActivityTest {

    /**
     * A fresh server for each test method, with its own data.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void slideMenuShowsTheNameAndOpensTheCouponBox() throws Exception {
        // The argument to StartTest.toHome makes the start sign in as this member rather than the
        // one the no-argument form gives, so the answers below are this member's.
        FourteenHomeActivity home = Robolectric.buildActivity(FourteenHomeActivity.class, StartTest.toHome("01055550014")).setup().get();
        // VGA20 answers the member's name and VGQ55 the discount alarm, both into the slide menu.
        TextView name = home.findViewById(R.id.fm_slide).findViewById(R.id.tv_user_name);
        // The name arrives asynchronously, so it is polled for up to ten seconds; contains allows
        // other text around the name.
        StandInServer.awaitUntil(() -> name.getText().toString().contains("Lee Jiwoo"), 10000);
        // The welcome label is fixed text from resources, so it is compared at once without
        // waiting.
        assertEquals(home.getString(R.string.welcome), ((TextView) home.findViewById(R.id.tv_welcome)).getText().toString());
        // isShown is true only if the view and every ancestor are visible and attached to a
        // window.
        assertTrue(home.findViewById(R.id.fragment_membership).isShown());
        home.findViewById(R.id.btn_menu_coupon).performClick();
        Intent coupons = shadowOf(home).getNextStartedActivity();
        assertEquals(CouponFourteenActivity.class.getName(), coupons.getComponent().getClassName());
        // The coupon box opens on its two tabs (received and my coupons).
        CouponFourteenActivity box = Robolectric.buildActivity(CouponFourteenActivity.class, coupons).setup().get();
        // Building the box from the recorded intent gives it the extras the menu button set.
        assertEquals(2, ((TabLayout) box.findViewById(R.id.tl_coupon)).getTabCount());
    }
}
