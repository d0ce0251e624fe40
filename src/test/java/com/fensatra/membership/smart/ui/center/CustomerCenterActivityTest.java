/*
 * Opens the customer centre with key_page_move set, as the slide menu does, and checks its menu
 * list. For a logged-in member, clicking the panel_main of each of five rows, found by title
 * string, starts its own screen. For a phone without membership, only the service guide opens, and
 * the withdrawal row is absent.
 */
package com.fensatra.membership.smart.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.setting.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer centre as the slide menu opens it: each menu opens its screen; a non-member sees only the service guide. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCenterActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    private static CustomerCenterActivity open() {
        return Robolectric.buildActivity(CustomerCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CustomerCenterActivity.class).putExtra("key_page_move", true)).setup().get();
    }

    @Test
    public void memberMenusOpenTheirScreens() throws Exception {
        Member.logIn();
        CustomerCenterActivity a = open();
        // titles and screens are parallel arrays: row i must start screen i, so both arrays need
        // the same length and order.
        int[] titles = {R.string.service_guide, R.string.inquire, R.string.provision_agreement, R.string.privacy_statement, R.string.withdrawal};
        Class<?>[] screens = {ServiceInfoActivity.class, InquiryActivity.class, AgreementSettingActivity.class,
                PrivacyStatementActivity.class, WithdrawalActivity.class};
        for (int i = 0; i < titles.length; i++) {
            View row = Member.row(a.findViewById(R.id.list), a.getString(titles[i]));
            row.findViewById(R.id.panel_main).performClick();
            // getNextStartedActivity also removes the intent it returns, so each pass of the loop
            // reads only the screen its own click started.
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void nonMemberSeesOnlyTheServiceGuide() throws Exception {
        Member.phone("01077778888");
        CustomerCenterActivity a = open();
        View list = a.findViewById(R.id.list);
        Member.row(list, a.getString(R.string.service_guide)).findViewById(R.id.panel_main).performClick();
        assertEquals(ServiceInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The test uses Member.row giving null when no row has the text, and that is how the
        // missing withdrawal menu is asserted.
        assertNull(Member.row(list, a.getString(R.string.withdrawal)));
    }
}
