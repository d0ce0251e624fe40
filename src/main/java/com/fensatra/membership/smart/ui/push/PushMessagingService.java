/*
 * Decides from the fields of each incoming data message whether to start a payment screen
 * directly, start the popup screen, or post a notification. Every data key is copied as a string
 * extra into whichever intent is built, so the target screens read the raw push fields. The same
 * map is also converted to a PushData through a Gson JSON tree, and only the notification branch
 * uses its typed getters. A new token only clears a stored flag.
 */
package com.fensatra.membership.smart.ui.push;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fensatra.membership.smart.network.data.PushData;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.main.MicroPaymentReceiptActivity;
import com.fensatra.membership.smart.ui.payment.PaymentRequestActivity;
import com.fensatra.membership.smart.ui.payment.PaymentResultActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 푸시 메시지 수신 처리
 * A payment request push (payType 10) opens PaymentRequestActivity, a payment result push (payType 20,
 * 21, 22, 40) PaymentResultActivity, a receipt push (payType 50) MicroPaymentReceiptActivity; a push whose key_action
 * is action_push_popup opens PushPopupActivity; any other push is shown as a notification that opens
 * PushDummyActivity with the message's fields.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // IntroActivity sends the token to the server on the next start.
        UPreference.getInstance().setRegisteredPushToken(false);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        // Each map key becomes a JSON property, so a PushData field is filled only when a key
        // matches its serialized name; keys with no match are ignored.
        PushData push = new Gson().fromJson(new Gson().toJsonTree(data), PushData.class);

        String payType = data.get(UiConstants.KEY_PUSH_PAYMENT_PAYTYPE);
        // Anything other than the request or receipt type, including a missing payType, falls
        // through to PaymentResultActivity here; the next condition then decides whether that
        // screen is actually opened.
        Class<?> payScreen = UiConstants.VALUE_PUSH_PAYTYPE_REQUEST.equals(payType) ? PaymentRequestActivity.class
                : UiConstants.VALUE_PUSH_PAYTYPE_RECEIPT.equals(payType) ? MicroPaymentReceiptActivity.class : PaymentResultActivity.class;
        // A push with no payType, or with a result type not listed here, fails this test and goes
        // on to the popup or notification branches.
        if (payScreen != PaymentResultActivity.class || UiConstants.VALUE_PUSH_PAYTYPE_RESULT_CONFIRM.equals(payType) || UiConstants.VALUE_PUSH_PAYTYPE_RESULT_FAIL.equals(payType)
                || UiConstants.VALUE_PUSH_PAYTYPE_RESULT_CANCEL.equals(payType) || UiConstants.VALUE_PUSH_PAYTYPE_MEMBERSHIP_DISCOUNT.equals(payType)) {
            Intent intent = new Intent(this, payScreen);
            intent.putExtras(extras);
            // NEW_TASK is required to start an activity from a service; SINGLE_TOP lets a payment
            // screen already on top take the new push instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (UiConstants.ACTION_PUSH_POPUP.equals(data.get(UiConstants.KEY_ACTION))) {
            Intent intent = new Intent(this, PushPopupActivity.class);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PushDummyActivity.class);
            intent.putExtras(extras);
            intent.putExtra(UiConstants.KEY_ACTION, UiConstants.ACTION_PUSH_LAUNCH);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uses a fixed request code with FLAG_UPDATE_CURRENT, so a later notification push
            // overwrites the extras of an earlier pending intent that is still waiting;
            // FLAG_IMMUTABLE is required for pending intents on recent Android versions.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, UiConstants.NOTI_ID_PUSH, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // pushMessage is used only when pushNotiMessage is empty.
            String message = TextUtils.isEmpty(push.getPushNotiMessage()) ? push.getPushMessage() : push.getPushNotiMessage();
            DisplayUtil.createCustomNotification(this, message, push.getPushTitle(), message, push.getPushImgUrl(), pendingIntent, UiConstants.NOTI_ID_PUSH);
        }
    }
}
