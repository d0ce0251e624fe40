/*
 * Opens the inquiry screen with no tab extra and waits for the FAQ questions to load. It then taps
 * one question and waits until its answer text appears as a row in the same list.
 */
package com.fensatra.membership.smart.ui.center;

import static org.junit.Assert.assertNotNull;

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

/** The customer centre's inquiry screen: its FAQ tab lists the questions, a tapped one shows its answer. */
@RunWith(RobolectricTestRunner.class)
public class InquiryActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void faqQuestionOpensItsAnswer() throws Exception {
        Member.logIn();
        InquiryActivity a = Robolectric.buildActivity(InquiryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InquiryActivity.class)).setup().get();
        // One question serves as the sign that the FAQ loaded. The payment password question is
        // then looked up directly and must already be present.
        StandInServer.awaitUntil(() -> Member.row(a.findViewById(R.id.list), "How do I leave the membership?") != null, 5000);
        View question = Member.row(a.findViewById(R.id.list), "How do I set a payment password?");
        assertNotNull(question);
        question.performClick();
        // The answer is matched as the whole text of a row, so any change to its wording breaks
        // this wait.
        StandInServer.awaitUntil(() -> Member.row(a.findViewById(R.id.list),
                "Open Settings, then Password, and enter four digits twice.") != null, 5000);
    }
}
