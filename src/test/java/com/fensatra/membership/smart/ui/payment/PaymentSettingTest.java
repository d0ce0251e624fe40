package com.fensatra.membership.smart.ui.payment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Micro-payment settings (as the settings screen opens them) with the member's monthly limit; its
 * change asks a member who hasn't agreed to use payments for that first. The change screen: the
 * amount must be in 10,000 steps and within the maximum; a valid one then needs the USIM agent,
 * which this device lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentSettingTest {

    @Rule
    public StandInServer server = new StandInServer();

    private static void enter(PaymentSettingChangeActivity change, String amount) {
        ((EditText) change.findViewById(R.id.payment_limit_change_value)).setText(amount);
        change.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void limitAndItsChange() throws Exception {
        Member.login();
        PaymentSettingActivity settings = Robolectric.buildActivity(PaymentSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentSettingActivity.class)).setup().get();
        TextView max = settings.findViewById(R.id.payment_limit_max);
        StandInServer.awaitUntil(() -> max.getText().toString().contains("300,000"), 10000);
        // The member hasn't agreed to use payments yet: the change first asks for that agreement.
        settings.findViewById(R.id.payment_limit_change_btn).performClick();
        assertEquals(settings.getString(R.string.payment_popup_use_agree),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());

        // The change screen as the settings screen opens it, with the amounts VPQ10 gave.
        Intent open = new Intent(settings, PaymentSettingChangeActivity.class)
                .putExtra(PaymentSettingChangeActivity.MAX_AMT, "300000").putExtra(PaymentSettingChangeActivity.SET_AMT, "100000");
        PaymentSettingChangeActivity change = Robolectric.buildActivity(PaymentSettingChangeActivity.class, open).setup().get();
        enter(change, "15000");
        assertEquals(change.getString(R.string.payment_setting_max_change_error_1), ShadowToast.getTextOfLatestToast());
        enter(change, "400000");
        assertEquals(change.getString(R.string.payment_setting_max_change_error_2), ShadowToast.getTextOfLatestToast());
        enter(change, "50000");
        String agent = change.getString(R.string.need_usim_lib);
        StandInServer.awaitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                && agent.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText()), 10000);
    }
}
