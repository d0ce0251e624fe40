/*
 * Walks a logged-in member through withdrawal. A reason is chosen from the drop_reason dialog,
 * then the cb_agree tick enables btn_confirm, and the confirming dialog is accepted. The member's
 * phone must then be gone from the server's members.json and recorded in withdrawals.json.
 */
package com.fensatra.membership.smart.ui.center;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;

/** Withdrawal from the customer centre: a reason and the agreement tick are both needed. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void withdrawalNeedsAgreementThenRemovesMember() throws Exception {
        Member.logIn();
        WithdrawalActivity a = Robolectric.buildActivity(WithdrawalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class)).setup().get();
        a.findViewById(R.id.drop_reason).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView list = reasons.findViewById(R.id.list_view);
        // Runs pending main-thread work so the reason list's adapter can be read before its first
        // row is clicked.
        ShadowLooper.idleMainLooper();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        reasons.findViewById(R.id.bt_right).performClick();
        // A reason alone must leave confirmation disabled.
        assertFalse(a.findViewById(R.id.btn_confirm).isEnabled());

        a.findViewById(R.id.cb_agree).performClick();
        assertTrue(a.findViewById(R.id.btn_confirm).isEnabled());
        a.findViewById(R.id.btn_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        // Waits until withdrawals.json exists and members.json no longer holds the phone; the
        // asserts below then restate both facts.
        StandInServer.awaitUntil(() -> Files.exists(server.dataDir().resolve("withdrawals.json")) && !members().contains("01012345678"), 5000);
        assertFalse(members().contains("01012345678"));
        assertTrue(Files.readString(server.dataDir().resolve("withdrawals.json")).contains("01012345678"));
    }

    /**
     * Reads members.json for the wait condition and the asserts, turning any read failure into an
     * AssertionError so that callers need no checked-exception handling.
     */
    private String members() {
        try {
            return Files.readString(server.dataDir().resolve("members.json"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
