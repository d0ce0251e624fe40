package com.fensatra.membership.smart.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.main.HomeTabActivity;
import com.fensatra.membership.smart.ui.main.StartTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A shop's payment request waiting at the start: the home screen asks for the USIM authentication,
 * whose screen hands approval and refusal to the USIM agent (this device has none, so the app offers
 * to install it); and the auth screen's own results: done, failed, or refused with the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentAuthActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    private static String message(Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_message);
        return message == null ? "" : message.getText().toString();
    }

    /** The showing dialog with this message (the home may show others over it), or null. */
    private static Dialog shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && text.equals(message(d))) return d;
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static PaymentAuthActivity auth(String certType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentAuthActivity.class)
                .putExtra("key_id", certType).putExtra("key_optid", "OTP0001");
        return Robolectric.buildActivity(PaymentAuthActivity.class, intent).setup().get();
    }

    @Test
    public void waitingPaymentIsApprovedOrRefusedThroughTheUsimAgent() throws Exception {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, StartTest.toHome()).setup().get();
        String ask = home.getString(R.string.popup_usim_auth_body);
        StandInServer.awaitUntil(() -> shown(ask) != null, 10000);
        shown(ask).findViewById(R.id.bt_right).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentAuthActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("OTP0001", open.getStringExtra("key_optid"));

        PaymentAuthActivity auth = Robolectric.buildActivity(PaymentAuthActivity.class, open).setup().get();
        assertEquals(auth.getString(R.string.progress_usim_auth_message), text(auth, R.id.tv_message));
        // Approving asks for the app password (after the offer to set one), then the agent.
        auth.findViewById(R.id.confirm).performClick();
        String setPassword = auth.getString(R.string.app_password_setting_popup_description);
        if (shown(setPassword) != null) shown(setPassword).findViewById(R.id.bt_right).performClick();
        Intent password = shadowOf(auth).getNextStartedActivityForResult().intent;
        shadowOf(auth).receiveResult(password, Activity.RESULT_OK, new Intent());
        String agent = auth.getString(R.string.need_usim_lib);
        StandInServer.awaitUntil(() -> shown(agent) != null, 30000);
        shown(agent).dismiss();

        // Refusing goes to the agent first as well.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        auth.findViewById(R.id.cancel).performClick();
        StandInServer.awaitUntil(() -> shown(agent) != null, 30000);
    }

    @Test
    public void authResultsShowOnTheScreen() throws Exception {
        StartTest.toHome();
        PaymentAuthActivity refused = auth("10");
        refused.onLocalAuthResult(9, "The monthly limit is used up.");
        assertEquals(refused.getString(R.string.fail_usim_auth), text(refused, R.id.tv_actionbar_title));
        assertEquals("The monthly limit is used up.", text(refused, R.id.tv_message));
        assertEquals(View.GONE, refused.findViewById(R.id.cancel).getVisibility());

        PaymentAuthActivity failed = auth("10");
        failed.onLocalAuthResult(1, null);
        assertEquals(failed.getString(R.string.fail_usim_auth_message), text(failed, R.id.tv_message));
        failed.findViewById(R.id.confirm).performClick();
        assertTrue(failed.isFinishing());

        // A settings change (cert type 04) done: its confirm opens the payment settings.
        PaymentAuthActivity done = auth("04");
        done.onLocalAuthResult(0, null);
        assertEquals(done.getString(R.string.complete_usim_auth_message), text(done, R.id.tv_message));
        done.findViewById(R.id.confirm).performClick();
        assertEquals(PaymentSettingActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }
}
