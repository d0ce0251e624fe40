/*
 * Exercises the terms settings screen for a logged-in member who has agreed to everything.
 * Withdrawing the marketing term shows a dialog that names it; confirming clears the all-agree
 * box, sets the ads preference to N and stores OptTerms 30 as N. Withdrawing all stores N for
 * every advertising way. Withdrawing one way is stored, and a reopened screen shows it the same
 * way. Server effects are checked by substrings of members.json, so the key order there must match
 * the expected strings.
 */
package com.fensatra.membership.smart.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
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

/** Terms settings from the customer centre: the member's terms as stored, an optional one withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class AgreementSettingActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void marketingTermIsWithdrawnAndSent() throws Exception {
        Member.logIn();
        AgreementSettingActivity a = Robolectric.buildActivity(AgreementSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AgreementSettingActivity.class)).setup().get();
        View list = a.findViewById(R.id.list);
        // The list fills asynchronously. The Marketing messages row appearing is the sign that the
        // stored terms were applied, so the all-agree box is read after it.
        StandInServer.awaitUntil(() -> Member.row(list, "Marketing messages") != null, 5000);
        assertTrue(((CheckBox) a.findViewById(R.id.cb_all_agree)).isChecked());
        assertNotNull(Member.row(list, "Membership service terms"));

        Member.row(list, "Marketing messages").findViewById(R.id.cb_term_agree).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        // agreement_popup_2 is a format string with one slot, and the dialog text must equal it
        // filled with the row's title.
        assertEquals(String.format(a.getString(R.string.agreement_popup_2), "Marketing messages"), message.getText().toString());
        // The right dialog button goes ahead with the withdrawal. The all-agree box is then
        // polled, not asserted at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        CheckBox all = a.findViewById(R.id.cb_all_agree);
        StandInServer.awaitUntil(() -> !all.isChecked(), 5000);
        assertEquals("N", UPreference.getInstance().getAdsAgreeYackYN());
        assertTrue(Files.readString(server.dataDir().resolve("members.json")).contains("\"OptTerms\":{\"30\":\"N\"}"));
    }

    @Test
    public void withdrawingAllWithdrawsTheAdvertisingWays() throws Exception {
        Member.logIn();
        AgreementSettingActivity a = open();
        CheckBox all = a.findViewById(R.id.cb_all_agree);
        StandInServer.awaitUntil(() -> Member.row(a.findViewById(R.id.list), "Marketing messages") != null, 5000);
        assertTrue(all.isChecked());

        all.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        StandInServer.awaitUntil(() -> !all.isChecked(), 5000);
        // Four N fields, one for each advertising way, show that withdrawing all also withdrew
        // every way, not only the parent term.
        assertTrue(Files.readString(server.dataDir().resolve("members.json")).contains("\"ExtOptYn\":\"N|N|N|N\""));
    }

    /**
     * Each call builds and resumes a fresh screen, so a second call in the same test loads the
     * stored terms again.
     */
    private static AgreementSettingActivity open() {
        return Robolectric.buildActivity(AgreementSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AgreementSettingActivity.class)).setup().get();
    }

    /**
     * A sub-term tick is an ImageView, so its state is read from its drawable: it counts as ticked
     * only when the drawable was created from btn_check_box_ic_sel. Any other resource id counts
     * as unticked.
     */
    private static boolean ticked(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.btn_check_box_ic_sel;
    }

    @Test
    public void advertisingSubTermsShowAsTheMemberKeptThem() throws Exception {
        Member.logIn();
        AgreementSettingActivity a = open();
        View list = a.findViewById(R.id.list);
        StandInServer.awaitUntil(() -> Member.row(list, "Marketing messages") != null, 5000);
        // Agreed to advertising, each way of receiving it is agreed; the member withdraws the second.
        View row = Member.row(list, "Marketing messages");
        assertTrue(ticked(row, R.id.cb_sub_term_agree1) && ticked(row, R.id.cb_sub_term_agree2));
        row.findViewById(R.id.cb_sub_term_agree2).performClick();
        // Files.readString throws IOException, so the read is wrapped and a failure becomes an
        // AssertionError. In Y|N|Y|Y only the second field is N, matching the second sub-term that
        // was clicked.
        StandInServer.awaitUntil(() -> { try { return Files.readString(server.dataDir().resolve("members.json")).contains("\"ExtOptYn\":\"Y|N|Y|Y\""); }
                catch (java.io.IOException e) { throw new AssertionError(e); } }, 5000);

        // A screen built from scratch proves that the kept state comes from the stored terms, not
        // from the first screen's views.
        AgreementSettingActivity again = open();
        View listAgain = again.findViewById(R.id.list);
        StandInServer.awaitUntil(() -> Member.row(listAgain, "Marketing messages") != null, 5000);
        View rowAgain = Member.row(listAgain, "Marketing messages");
        assertTrue(ticked(rowAgain, R.id.cb_sub_term_agree1));
        assertFalse(ticked(rowAgain, R.id.cb_sub_term_agree2));
    }
}
