/*
 * Opens the ad inquiry screen for a logged-in member and presses each partner's inquiry button.
 * One button fires an ACTION_VIEW intent whose data contains "helpdesk", read from the activity
 * shadow. The other goes through BuzzAdBenefit and is checked by its shownPages list growing by
 * one.
 */
package com.fensatra.membership.smart.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.setting.Member;
import com.zenvitec.buzzad.benefit.BuzzAdBenefit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad inquiry screen (customer centre, inquiry menu): each ad partner's inquiry page. */
@RunWith(RobolectricTestRunner.class)
public class ADInquiryActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void eachAdPartnerOpensItsInquiryPage() throws Exception {
        Member.logIn();
        ADInquiryActivity a = Robolectric.buildActivity(ADInquiryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ADInquiryActivity.class)).setup().get();
        a.findViewById(R.id.btn_tnk_inquire).performClick();
        Intent helpDesk = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, helpDesk.getAction());
        assertTrue(helpDesk.getDataString().contains("helpdesk"));

        // shownPages can already hold pages from earlier calls in the same process, so the test
        // compares with the size before the click, not with a fixed count.
        int before = BuzzAdBenefit.shownPages.size();
        a.findViewById(R.id.btn_zenvitec_inquire).performClick();
        assertEquals(before + 1, BuzzAdBenefit.shownPages.size());
    }
}
