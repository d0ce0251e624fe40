/*
 * Opens the service guide after logging in and checks that its sections expand one at a time. A
 * section body starts hidden, clicking its heading shows it, and opening another section hides the
 * first.
 */
package com.fensatra.membership.smart.ui.center;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.setting.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service guide (customer centre): service information and usage guide tabs, one section open at a time. */
@RunWith(RobolectricTestRunner.class)
public class ServiceInfoActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void oneSectionOpensAtATime() throws Exception {
        Member.logIn();
        ServiceInfoActivity a = Robolectric.buildActivity(ServiceInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity.class)).setup().get();
        View root = a.findViewById(android.R.id.content);
        // Member.row finds the view showing the given text, so the bodies are located through
        // their string resources rather than view ids.
        View discount = Member.row(root, a.getString(R.string.service_info_payment_discount_body));
        View alliance = Member.row(root, a.getString(R.string.service_info_alliance_membership_body));
        assertEquals(View.GONE, discount.getVisibility());

        Member.row(root, a.getString(R.string.payment_discount)).performClick();
        assertEquals(View.VISIBLE, discount.getVisibility());
        ((ViewGroup) alliance.getParent()).getChildAt(0).performClick();
        // The alliance heading is taken as the first child of its body's parent, and opening it
        // must close the discount body.
        assertEquals(View.VISIBLE, alliance.getVisibility());
        assertEquals(View.GONE, discount.getVisibility());
    }
}
