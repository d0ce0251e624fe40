/*
 * Checks which screen each kind of push leads to. Every push goes through a helper that runs the
 * service's message handler and returns the next activity the application was asked to start. A
 * plain push is checked through the notification it posts and the chain its tap starts. Pushes
 * with key_action or payType are checked by the class of the screen they start, and a payment
 * request is also opened to see the server's details appear.
 */
package com.fensatra.membership.smart.ui.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.main.IntroActivity;
import com.fensatra.membership.smart.ui.main.MicroPaymentReceiptActivity;
import com.fensatra.membership.smart.ui.partner.Member;
import com.fensatra.membership.smart.ui.payment.PaymentRequestActivity;
import com.fensatra.membership.smart.ui.payment.PaymentResultActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The service is created before use, so it runs its creation step before the message is
     * handled. Each call takes exactly one queued start off the queue.
     */
    private static Intent receive(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("membership@fcm.googleapis.com");
        for (int i = 0; i < data.length; i += 2) message.addData(data[i], data[i + 1]);
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(message.build());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A plain push is a notification whose tap goes through PushDummyActivity to the start; a popup
     * push opens PushPopupActivity, a payment result PaymentResultActivity and a receipt MicroPaymentReceiptActivity.
     */
    @Test
    public void receivedPushIsShown() throws Exception {
        Member.signedIn();
        Application app = RuntimeEnvironment.getApplication();
        // This push has no payType or key_action. Its returned intent is not used, and the push is
        // checked through its notification instead.
        receive("pushTitle", "December event", "pushMessage", "Check in today for points", "msgId", "M1");
        // The notification is looked up by the id the service posts it under.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(6100);
        assertEquals("December event", shadowOf(shown).getContentTitle().toString());
        // The saved intent is the one wrapped inside the notification's pending intent, which is
        // what a tap would send.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PushDummyActivity.class.getName(), tap.getComponent().getClassName());
        PushDummyActivity dummy = Robolectric.buildActivity(PushDummyActivity.class, tap).setup().get();
        Intent start = shadowOf(dummy).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), start.getComponent().getClassName());
        // The start screen is told that it was reached from a notification.
        assertEquals("NOTI", start.getStringExtra("caller"));

        // Each receive takes the next queued start, so any start left over from an earlier push
        // would be mismatched here.
        assertEquals(PushPopupActivity.class.getName(), receive("key_action", "action_push_popup").getComponent().getClassName());
        assertEquals(PaymentResultActivity.class.getName(), receive("payType", "20", "otpId", "OTP0001").getComponent().getClassName());
        assertEquals(MicroPaymentReceiptActivity.class.getName(), receive("payType", "50", "msgId", "M2").getComponent().getClassName());
    }

    /** A payment request push opens PaymentRequestActivity, which shows the waiting payment from the server. */
    @Test
    public void paymentRequestPushOpensTheRequest() throws Exception {
        Member.signedIn();
        // A payType of 10 with an otpId leads to the request screen, not to the result screen.
        Intent request = receive("payType", "10", "otpId", "OTP0001");
        assertEquals(PaymentRequestActivity.class.getName(), request.getComponent().getClassName());
        // The shop name is filled in only after the request details come back from the server.
        TextView shop = Member.open(PaymentRequestActivity.class, request).findViewById(R.id.tv_payment_info_name);
        StandInServer.awaitUntil(() -> "Cafe Bean".contentEquals(shop.getText()), 10000);
    }
}
