package com.fensatra.membership.smart.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.main.MicroPaymentReceiptActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

/** Payment receipts: the guide and terms (as the side menu opens them) lead to the receipt box, the server's list page of the member's receipts; then unregistering (as the settings open it). */
@RunWith(RobolectricTestRunner.class)
public class PaymentReceiptTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The next screen may start only after a server reply comes back, so this waits for it first.
     * Peeking leaves the intent queued, and the get below then takes it off the queue.
     */
    private static Intent next(Activity from) {
        StandInServer.awaitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void registerThenUnregister() throws Exception {
        Member.login();
        // The guide is given an empty image extra, so it opens with no notice image to load.
        PaymentReceiptGuideActivity guide = Robolectric.buildActivity(PaymentReceiptGuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentReceiptGuideActivity.class).putExtra("key_noti_img", "")).setup().get();
        guide.findViewById(R.id.btn_confirm).performClick();
        PaymentReceiptAgreementActivity terms = Robolectric.buildActivity(PaymentReceiptAgreementActivity.class, next(guide)).setup().get();
        RecyclerView list = terms.findViewById(R.id.list);
        // The enabled check only counts once the terms have loaded, so the disabled button below
        // is not just the result of an empty list.
        StandInServer.awaitUntil(() -> list.getAdapter().getItemCount() > 0, 10000);
        assertFalse(terms.findViewById(R.id.btn_confirm).isEnabled());
        ((CheckBox) terms.findViewById(R.id.cb_all_agree)).setChecked(true);
        // The confirm works here because checking the all-agree box has agreed every term.
        terms.findViewById(R.id.btn_confirm).performClick();
        Intent box = next(terms);
        assertEquals(MicroPaymentReceiptActivity.class.getName(), box.getComponent().getClassName());
        // The receipt number comes from the server's registration reply, so matching it shows that
        // the registration reached the server.
        assertEquals("RC50000000018", box.getStringExtra("key_receipt_no"));
        // The box is the receipt list page of the server, for this receipt number.
        MicroPaymentReceiptActivity receipts = Robolectric.buildActivity(MicroPaymentReceiptActivity.class, box).setup().get();
        Uri page = Uri.parse(shadowOf((WebView) receipts.findViewById(R.id.micro_payment_receipt_webview)).getLastLoadedUrl());
        // Clearing the query lets the page's base be compared alone, whatever order the parameters
        // are in.
        assertEquals("http://127.0.0.1:18090/mobileWeb/receipt/list.do", page.buildUpon().clearQuery().build().toString());
        assertEquals("RC50000000018", page.getQueryParameter("UserKey"));
        assertEquals("N", page.getQueryParameter("RECEIPDETAIL"));

        // Unregistering is built directly here, as the settings would open it, and does not follow
        // on from the receipt box.
        PaymentReceiptUnregisterActivity off = Robolectric.buildActivity(PaymentReceiptUnregisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentReceiptUnregisterActivity.class)).setup().get();
        assertFalse(off.findViewById(R.id.btn_confirm).isEnabled());
        ((CheckBox) off.findViewById(R.id.cb_agree)).setChecked(true);
        off.findViewById(R.id.btn_confirm).performClick();
        // The latest dialog at this point is the confirm question raised by the button, and its
        // right button accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        String done = off.getString(R.string.popup_payment_receipt_unregister_success);
        // The unregister reply arrives asynchronously, so this polls for the message. A dialog
        // without a message view is skipped, not treated as a failure.
        StandInServer.awaitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                && done.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText()), 10000);
        // Reading the server's data file shows that the removal was stored on the server, not only
        // reported on the screen.
        assertFalse(Files.readString(server.dataDir().resolve("members.json")).contains("\"ExtCardCode\":\"RP\""));
    }
}
