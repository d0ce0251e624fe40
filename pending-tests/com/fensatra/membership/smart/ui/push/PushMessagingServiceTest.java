package com.fensatra.membership.smart.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fensatra.membership.smart.ui.main.IntroActivity;
import com.fensatra.membership.smart.ui.payment.PaymentResultActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A received push is shown as the code shows it: a notification, or the payment result screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    private static RemoteMessage message(String... keyValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.putString(keyValues[i], keyValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    @Test
    public void pushBecomesANotificationThatOpensTheAppThroughPushDummy() {
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        service.onMessageReceived(message("msgId", "m1", "pushTitle", "Autumn sale", "pushNotiMessage", "",
                "pushMessage", "Ten percent off", "locationType", "10"));

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Autumn sale", shadowOf(notification).getContentTitle().toString());
        assertEquals("Ten percent off", shadowOf(notification).getContentText().toString());

        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushDummyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("action_push_launch", opened.getStringExtra("key_action"));

        // The notification's screen passes the push on to the app's start, marked as a push.
        PushDummyActivity dummy = Robolectric.buildActivity(PushDummyActivity.class, opened).setup().get();
        Intent next = shadowOf(dummy).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NOTI", next.getStringExtra("caller"));
        assertEquals("m1", next.getStringExtra("msgId"));
        assertEquals(true, dummy.isFinishing());
    }

    @Test
    public void paymentResultPushOpensThePaymentResultScreen() {
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        service.onMessageReceived(message("msgId", "m2", "payType", "21", "pushMessage", "Limit exceeded"));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PaymentResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("payType"));
        assertEquals("Limit exceeded", next.getStringExtra("pushMessage"));
    }

    @Test
    public void popupPushOpensThePushPopup() {
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        service.onMessageReceived(message("key_action", "action_push_popup"));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushPopupActivity.class.getName(), next.getComponent().getClassName());
    }
}
