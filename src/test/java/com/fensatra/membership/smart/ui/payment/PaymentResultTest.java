package com.fensatra.membership.smart.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.push.PushMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The payment result pushes: a payment refused (with the reason the push carries) and one approved (its details from the server). */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Arguments alternate key and value, so ("payType", "21", "msgId", "M100") adds two data
     * entries. An odd count would fail on the missing last value.
     */
    private static PaymentResultActivity push(String... kv) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("membership@push");
        for (int i = 0; i < kv.length; i += 2) message.addData(kv[i], kv[i + 1]);
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(message.build());
        Application app = RuntimeEnvironment.getApplication();
        // The service has no activity of its own, so the screen it starts is recorded on the
        // application and is taken from there.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentResultActivity.class.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(PaymentResultActivity.class, shown).setup().get();
    }

    @Test
    public void refusedThenApprovedPayment() throws Exception {
        Member.login();
        // A refused push, payType 21, carries its reason in pushMessage, and the screen shows that
        // reason as is.
        PaymentResultActivity refused = push("payType", "21", "msgId", "M100", "pushMessage", "The member refused the payment.");
        assertEquals(refused.getString(R.string.payment_result_fail), ((TextView) refused.findViewById(R.id.tv_header_result)).getText().toString());
        assertEquals("The member refused the payment.", ((TextView) refused.findViewById(R.id.tv_fail_reason)).getText().toString());

        // An approved push, payType 20, carries only an otpId. The shop name appears after the
        // server answers, hence the wait before the time is checked.
        PaymentResultActivity approved = push("payType", "20", "msgId", "M101", "otpId", "OTP0000");
        TextView shop = approved.findViewById(R.id.tv_payment_info_name);
        StandInServer.awaitUntil(() -> "Morning Bakery".contentEquals(shop.getText()), 10000);
        assertEquals("2026.12.10 18:31", ((TextView) approved.findViewById(R.id.tv_payment_info_time)).getText().toString());
    }

    /** The push of a membership discount used at a shop (payType 40): where, when and how much, from the server (VCQ27). */
    @Test
    public void membershipDiscountUsed() throws Exception {
        Member.login();
        // The discount push carries a trId. The cost checked further down comes back formatted
        // with a grouping comma, as 12,000.
        PaymentResultActivity used = push("payType", "40", "msgId", "M102", "trId", "TR20261212001");
        TextView shop = used.findViewById(R.id.tv_payment_info_name);
        StandInServer.awaitUntil(() -> "Cafe Bean".contentEquals(shop.getText()), 10000);
        assertEquals("2026.12.12 08:30", ((TextView) used.findViewById(R.id.tv_payment_info_time)).getText().toString());
        assertEquals("12,000", ((TextView) used.findViewById(R.id.tv_payment_original_cost)).getText().toString());
    }
}
