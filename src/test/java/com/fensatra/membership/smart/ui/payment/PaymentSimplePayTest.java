package com.fensatra.membership.smart.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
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

/**
 * Simple pay from a shop page's link: the payment is found by its trade number and token and the
 * member's password is asked for; this device has no USIM agent, so the app offers to install it
 * instead of answering. A link without its token is refused. The online payment request the home
 * screen opens goes the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentSimplePayTest {

    @Rule
    public StandInServer server = new StandInServer();

    private static PaymentSimplePayActivity open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        view.setComponent(app.getPackageManager().resolveActivity(view, 0).activityInfo.getComponentName());
        return Robolectric.buildActivity(PaymentSimplePayActivity.class, view).setup().get();
    }

    private static String dialogText(Activity screen) {
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        return message == null ? "" : message.getText().toString();
    }

    /** Whether a dialog with this message is showing (another one, such as the progress dialog, may have come up after it). */
    static boolean showing(String text) {
        return dialogWith(text) != null;
    }

    private static android.app.Dialog dialogWith(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.isShowing() ? d.findViewById(R.id.tv_message) : null;
            if (message != null && text.contentEquals(message.getText())) return d;
        }
        return null;
    }

    @Test
    public void linkFindsThePaymentThenAsksForTheUsimAgent() throws Exception {
        Member.login();
        PaymentSimplePayActivity bad = open("fsmembership://simplepay?payTradeNo=T20261217001");
        assertEquals(bad.getString(R.string.payment_simplepay_error_msg), dialogText(bad));

        PaymentSimplePayActivity pay = open("fsmembership://simplepay?payTradeNo=T20261217001&payToken=PTK-7f3a9c");
        // Then the password screen (with no app password set yet, after the offer to set one).
        String setPassword = pay.getString(R.string.app_password_setting_popup_description);
        StandInServer.awaitUntil(() -> showing(setPassword), 30000);
        dialogWith(setPassword).findViewById(R.id.bt_right).performClick();
        Intent password = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(1, password.getIntExtra("key_password_type", 0));
        shadowOf(pay).receiveResult(password, Activity.RESULT_OK, new Intent());
        String agent = pay.getString(R.string.need_usim_lib);
        StandInServer.awaitUntil(() -> showing(agent), 30000);
    }

    /** Declining to set an app password, which the payment needs, ends the payment screen. */
    @Test
    public void decliningThePasswordEndsThePayment() throws Exception {
        Member.login();
        PaymentSimplePayActivity pay = open("fsmembership://simplepay?payTradeNo=T20261217001&payToken=PTK-7f3a9c");
        String setPassword = pay.getString(R.string.app_password_setting_popup_description);
        StandInServer.awaitUntil(() -> showing(setPassword), 30000);
        dialogWith(setPassword).findViewById(R.id.bt_left).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void onlineRequestAsksForThePasswordThenTheUsimAgent() throws Exception {
        Member.login();
        PaymentSimpleRequestActivity request = Robolectric.buildActivity(PaymentSimpleRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentSimpleRequestActivity.class)).setup().get();
        String setPassword = request.getString(R.string.app_password_setting_popup_description);
        StandInServer.awaitUntil(() -> showing(setPassword), 30000);
        dialogWith(setPassword).findViewById(R.id.bt_right).performClick();
        Intent password = shadowOf(request).getNextStartedActivityForResult().intent;
        shadowOf(request).receiveResult(password, Activity.RESULT_OK, new Intent());
        String agent = request.getString(R.string.need_usim_lib);
        StandInServer.awaitUntil(() -> showing(agent), 30000);
    }
}
