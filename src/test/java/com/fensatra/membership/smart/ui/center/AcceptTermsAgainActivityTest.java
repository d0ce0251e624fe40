/*
 * Logs in as a member on older terms, opens the re-agreement screen with key_re_agree "10", and
 * walks it through. Confirm stays disabled until all terms are ticked, the dialog's centre button
 * sends the agreement, and the activity finishes with RESULT_OK. members.json is then read for the
 * member's new terms version, points and agreement flags.
 */
package com.fensatra.membership.smart.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.setting.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

/** A member who agreed to an older terms version agrees again (the start's "M" path, type "10"). */
@RunWith(RobolectricTestRunner.class)
public class AcceptTermsAgainActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void changedTermsAreAgreedAgainAndSent() throws Exception {
        Member.logIn("01033330202", "older01", "41");
        Intent again = new Intent(RuntimeEnvironment.getApplication(), AcceptTermsAgainActivity.class).putExtra("key_re_agree", "10");
        AcceptTermsAgainActivity a = Robolectric.buildActivity(AcceptTermsAgainActivity.class, again).setup().get();
        // At least one term row must exist before the disabled check, or the button would be read
        // before the terms list is filled.
        StandInServer.awaitUntil(() -> ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount() > 0, 5000);
        assertFalse(a.findViewById(R.id.bt_accept_terms_confirm).isEnabled());

        a.findViewById(R.id.cb_all_agree).performClick();
        assertTrue(a.findViewById(R.id.bt_accept_terms_confirm).isEnabled());
        a.findViewById(R.id.bt_accept_terms_confirm).performClick();
        // The test waits for the activity to finish before it reads members.json.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_center).performClick();
        StandInServer.awaitUntil(a::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String members = Files.readString(server.dataDir().resolve("members.json"));
        assertTrue(members.contains("\"Ctn\":\"01033330202\",\"Id\":\"older01\""));
        // The expected text is matched as one exact substring, so the field order and spacing in
        // members.json must match it exactly.
        assertTrue(members.contains("\"TermsVerId\":\"T2026-01\",\"Points\":100"));
        assertTrue(members.contains("\"TermsYn\":\"Y|Y|Y\""));
    }
}
