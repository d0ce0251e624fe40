/*
 * Opens the inquiry screen with key_tab_type 1, as the inquiry push does, and presses the second
 * tab button. It then checks that the member's "[Card] Points missing" inquiry expands to show its
 * question with the reply below it.
 */
package com.fensatra.membership.smart.ui.center;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.setting.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "My inquiries" (the 1:1 inquiry tab, as the inquiry push opens it): the member's inquiries with the reply. */
@RunWith(RobolectricTestRunner.class)
public class InquiryListFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void myInquiriesShowTheReply() throws Exception {
        Member.logIn();
        InquiryActivity a = Robolectric.buildActivity(InquiryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InquiryActivity.class).putExtra("key_tab_type", 1)).setup().get();
        View root = a.findViewById(android.R.id.content);
        // The tab label is taken from index 1 of the resource array, so reordering that array
        // sends the click to another tab.
        String myInquiries = a.getResources().getStringArray(com.fensatra.membership.smart.R.array.array_tab_button_menu_inquire)[1];
        Member.row(root, myInquiries).performClick();
        StandInServer.awaitUntil(() -> Member.row(root, "[Card] Points missing") != null, 5000);
        Member.row(root, "[Card] Points missing").performClick();
        // The expected row text is the question, a blank line, then the reply, all as one string.
        assertNotNull(Member.row(root, "My points from last week are missing.\n\nThe points were added on 3 December."));
    }
}
