/*
 * Follows the pop join from its guide screen. The first test goes through the agreement screen the
 * guide starts: it ticks agree-all, confirms and waits for the stored GSPOP card and the success
 * dialog. It then checks that confirming the dialog opens brand B100 and finishes the screen. The
 * second test hands the guide an OK result for the intent it started and checks that the guide
 * passes OK on and finishes.
 */
package com.fensatra.membership.smart.ui.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.brand.BrandDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PopGuideActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The pop guide lets a member join; the agreement screen takes the terms and, once joined, opens the service's brand. */
    @Test
    public void joinThroughAgreement() throws Exception {
        Member.signedIn();
        PopGuideActivity guide = Member.open(PopGuideActivity.class);
        // The confirm button is pressed only after it becomes enabled.
        StandInServer.awaitUntil(() -> guide.findViewById(R.id.btn_confirm).isEnabled(), 30000);
        guide.findViewById(R.id.btn_confirm).performClick();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(PopAgreementActivity.class.getName(), intent.getComponent().getClassName());

        PopAgreementActivity agreement = Member.open(PopAgreementActivity.class, intent);
        StandInServer.awaitUntil(() -> Member.texts(agreement.getWindow().getDecorView()).contains("Pop pay terms of use"), 30000);
        ((CheckBox) agreement.findViewById(R.id.cb_all_agree)).setChecked(true);
        agreement.findViewById(R.id.btn_confirm).performClick();
        StandInServer.awaitUntil(() -> Member.storedMembers(server).contains("\"ExtCardCode\":\"GSPOP\""), 30000);
        String joined = agreement.getString(R.string.uplus_pop_join_success_message);
        // getLatestDialog is null until a dialog has been shown, so the null check keeps the
        // condition from throwing while the join is still running.
        StandInServer.awaitUntil(() -> ShadowDialog.getLatestDialog() != null
                && Member.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(joined), 30000);
        Member.pressInDialog(agreement.getString(R.string.confirm));
        // The brand intent is read after the dialog is confirmed, and B100 must come under key_id.
        Intent brand = shadowOf(agreement).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("B100", brand.getStringExtra("key_id"));
        assertTrue(agreement.isFinishing());
    }

    /** A join the agreement screen reports as done reaches the guide's caller as done. */
    @Test
    public void joinedResultReachesTheCaller() throws Exception {
        Member.signedIn();
        PopGuideActivity guide = Member.open(PopGuideActivity.class);
        StandInServer.awaitUntil(() -> guide.findViewById(R.id.btn_confirm).isEnabled(), 30000);
        guide.findViewById(R.id.btn_confirm).performClick();
        // receiveResult hands the guide RESULT_OK with no data for the intent the confirm press
        // started, as if the agreement screen had returned.
        shadowOf(guide).receiveResult(shadowOf(guide).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertTrue(guide.isFinishing());
    }
}
