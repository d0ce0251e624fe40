/*
 * Opens the payment screen for a member in three states, set by rewriting members.json and
 * restarting the server before login. The states are the data as stored, PayJoinYn switched to Y,
 * and PayAgreeYn Y added. The tests check the limit text and banners, the discount checkbox with
 * the PayType it stores, and that an approved shop request lowers the available amount by its net
 * price.
 */
package com.fensatra.membership.smart.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.usim.TSMClientManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * The micro-payment screen: the member's limits and the payment banners, and the membership
 * discount going with payments turned on and off (refused for a member without mobile payment).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Unlike the partner Member.open, this builds the screen without idling the main looper
     * afterwards.
     */
    private static PaymentActivity open() {
        return Robolectric.buildActivity(PaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)).setup().get();
    }

    private static void toast(String text) {
        // text is never null here, so equals copes with a null latest toast while none has been
        // shown.
        StandInServer.awaitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private String members() throws Exception {
        // Returns the file as written, spaces included, so the replaceFirst patterns must match
        // its exact spacing. When they don't match, the text is written back unchanged.
        return Files.readString(server.dataDir().resolve("members.json"));
    }

    @Test
    public void limitsAndBannersShowAndTheDiscountIsRefusedWithoutMobilePayment() throws Exception {
        Member.login();
        PaymentActivity pay = open();
        TextView maximum = pay.findViewById(R.id.tv_maximum);
        StandInServer.awaitUntil(() -> "300,000 won".contentEquals(maximum.getText()), 10000);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.panel_barcode_guide).getVisibility());
        StandInServer.awaitUntil(() -> pay.findViewById(R.id.bvp_event_pager).getVisibility() == View.VISIBLE, 10000);

        pay.findViewById(R.id.ll_checkbox).performClick();
        toast("Mobile payment is not joined.");
        assertFalse(pay.findViewById(R.id.checkbox).isSelected());
    }

    @Test
    public void paymentMemberTurnsTheDiscountOnAndOff() throws Exception {
        Path members = server.dataDir().resolve("members.json");
        // Done before restart() and login, so the rest of the test runs with PayJoinYn Y.
        Files.writeString(members, members().replaceFirst("\"PayJoinYn\": \"N\"", "\"PayJoinYn\": \"Y\""));
        server.restart();
        Member.login();
        PaymentActivity pay = open();
        StandInServer.awaitUntil(() -> "300,000 won".contentEquals(((TextView) pay.findViewById(R.id.tv_maximum)).getText()), 10000);

        pay.findViewById(R.id.ll_checkbox).performClick();
        toast(pay.getString(R.string.membership_discount_on_toast));
        assertTrue(pay.findViewById(R.id.checkbox).isSelected());
        // PayType 10 is stored with the discount on, and 20 below with it off.
        assertTrue(members().contains("\"PayType\":\"10\""));

        // Turning it off is confirmed first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pay.findViewById(R.id.ll_checkbox).performClick();
        assertEquals(pay.getString(R.string.membership_discount_off_desc),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        // bt_right confirms turning the discount off; only then are the off toast and PayType 20
        // awaited.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        toast(pay.getString(R.string.membership_discount_off_toast));
        assertFalse(pay.findViewById(R.id.checkbox).isSelected());
        assertTrue(members().contains("\"PayType\":\"20\""));
    }

    private static long available(PaymentActivity pay) {
        // Strips every non-digit before parsing, so "300,000 won" reads as 300000. Empty text
        // would throw NumberFormatException, which is why the text length is awaited first.
        return Long.parseLong(((TextView) pay.findViewById(R.id.tv_available)).getText().toString().replaceAll("[^0-9]", ""));
    }

    @Test
    public void anApprovedPaymentLowersWhatIsLeftOfTheMonthsLimit() throws Exception {
        Path members = server.dataDir().resolve("members.json");
        // PayJoinYn stays N while PayAgreeYn Y is inserted beside it.
        Files.writeString(members, members().replaceFirst("\"PayJoinYn\": \"N\"", "\"PayJoinYn\": \"N\", \"PayAgreeYn\": \"Y\""));
        server.restart();
        Member.login();
        PaymentActivity pay = open();
        // the panel shows from the start; its amount comes from the stored payment info or VPQ10's answer
        StandInServer.awaitUntil(() -> pay.findViewById(R.id.panel_available).isShown() && ((TextView) pay.findViewById(R.id.tv_available)).length() > 0, 10000);
        long before = available(pay);

        // The shop's request (4,500 won less a 450 won membership discount) approved with the password; the USIM
        // agent (which this device lacks) answers that the USIM is fine.
        PaymentRequestActivity request = Robolectric.buildActivity(PaymentRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentRequestActivity.class)).setup().get();
        // Confirm is pressed only once it shows and the header description holds text.
        StandInServer.awaitUntil(() -> request.findViewById(R.id.confirm).isShown() && !"".contentEquals(((TextView) request.findViewById(R.id.tv_header_desc)).getText()), 10000);
        request.findViewById(R.id.confirm).performClick();
        // Confirm starts the password screen for a result, and receiveResult answers its intent
        // with RESULT_OK and auth type 1.
        Intent password = shadowOf(request).getNextStartedActivityForResult().intent;
        shadowOf(request).receiveResult(password, Activity.RESULT_OK, new Intent().putExtra("key_password_auth_type", 1));
        // The listener is a private field of the TSMClientManager singleton, so it is read by
        // reflection and called directly. getDeclaredField throws NoSuchFieldException if the
        // field is renamed.
        java.lang.reflect.Field agent = TSMClientManager.class.getDeclaredField("mListener");
        agent.setAccessible(true);
        ((TSMClientManager.ITSMClientListener) agent.get(TSMClientManager.getInstance())).onTSMClientResult(1);
        TextView result = request.findViewById(R.id.tv_header_result);
        StandInServer.awaitUntil(() -> request.getString(R.string.payment_request_success).contentEquals(result.getText()), 10000);

        PaymentActivity again = open();
        // 4,500 won less the 450 won discount is 4,050, so the new screen must show exactly that
        // much less than before.
        StandInServer.awaitUntil(() -> available(again) == before - 4050, 10000);
    }
}
