/*
 * Opens CouponDetailActivity directly with the extras a coupon needs and checks its actions
 * against the server's members.json. A coupon from the box shows its barcode. Free coupons opened
 * by id alone are taken with one click of iconbtn_issue_or_use_copy, whose label then reads use_2,
 * and used with a second click and a confirming dialog; one of them also goes through a PIN
 * dialog. A bought coupon whose barcode type is edited to 50 offers its number for copying
 * instead.
 */
package com.fensatra.membership.smart.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ImageView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/** A coupon of the member's coupon box opened as the box opens it, with its barcode; free coupons taken and used at the counter (one with the shop's PIN). */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Builds the intent for a coupon of the box with the given id, key and nfc type; the
     * registration flag, type value and owner are fixed at N, 0 and 10.
     */
    private static Intent detail(String id, String key, String nfcType) {
        return new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class).putExtra("key_coupon_id", id)
                .putExtra("key_coupon_key", key).putExtra("key_nfc_type", nfcType).putExtra("key_register_Yn", "N")
                .putExtra("key_coupon_type_value", 0).putExtra("key_owner", "10");
    }

    @Test
    public void barcodeIsShownAndACouponIsUsed() throws Exception {
        Member.login();
        CouponDetailActivity barcode = Robolectric.buildActivity(CouponDetailActivity.class, detail("CP1001", "K1001A", "10")).setup().get();
        // A drawable in iv_barcode is taken as the sign the barcode was drawn, and the panel must
        // then be visible.
        StandInServer.awaitUntil(() -> ((ImageView) barcode.findViewById(R.id.iv_barcode)).getDrawable() != null, 10000);
        assertEquals(View.VISIBLE, barcode.findViewById(R.id.ll_barcode_panel).getVisibility());

        // A free coupon opened from the free coupon list: taken, then used at the counter.
        CouponDetailActivity use = Robolectric.buildActivity(CouponDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class).putExtra("key_coupon_id", "CP1008")).setup().get();
        View button = use.findViewById(R.id.iconbtn_issue_or_use_copy);
        // The button is clicked only once it is shown, tagged and enabled; this first click takes
        // the coupon.
        StandInServer.awaitUntil(() -> button.getVisibility() == View.VISIBLE && button.getTag() != null && button.isEnabled(), 10000);
        button.performClick();
        String useLabel = use.getString(R.string.use_2);
        // Child 1 of the button is its label TextView; use_2 there means the coupon was taken and
        // the next click uses it.
        StandInServer.awaitUntil(() -> useLabel.contentEquals(((TextView) ((ViewGroup) button).getChildAt(1)).getText()), 10000);
        TextView label = (TextView) ((ViewGroup) button).getChildAt(1);
        // Advances the main looper by one second so that delayed work posted after taking the
        // coupon runs before the use click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        button.performClick();
        // The use click must open a dialog, and its right button confirms the use.
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        // Once used, the coupon shows as used.
        String used = use.getString(R.string.use_complete);
        StandInServer.awaitUntil(() -> used.contentEquals(label.getText()), 10000);
        // The (?s) pattern looks for CouponId CP1008 followed by UseYn Y inside the same object,
        // since no } may come between them, so another coupon's UseYn cannot satisfy it.
        assertTrue(Files.readString(server.dataDir().resolve("members.json"))
                .matches("(?s).*\"CouponId\":\"CP1008\"[^}]*\"UseYn\":\"Y\".*"));
    }

    /** A coupon used with the shop's PIN: an empty PIN is asked for again (with a toast), the right one uses it. */
    @Test
    public void pinCouponAsksAgainForAnEmptyPin() throws Exception {
        Member.login();
        CouponDetailActivity use = Robolectric.buildActivity(CouponDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class).putExtra("key_coupon_id", "CP1009")).setup().get();
        View button = use.findViewById(R.id.iconbtn_issue_or_use_copy);
        StandInServer.awaitUntil(() -> button.getVisibility() == View.VISIBLE && button.getTag() != null && button.isEnabled(), 10000);
        button.performClick();
        String useLabel = use.getString(R.string.use_2);
        StandInServer.awaitUntil(() -> useLabel.contentEquals(((TextView) ((ViewGroup) button).getChildAt(1)).getText()), 10000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        // After the confirming dialog, the PIN dialog is the latest one. Clicking its right button
        // with nothing entered must show the empty-PIN toast and leave the dialog open.
        Dialog pin = ShadowDialog.getLatestDialog();
        pin.findViewById(R.id.bt_right).performClick();
        assertEquals(use.getString(R.string.crew_confirm_popup_empty_noti), ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isShowing());
        ((EditText) pin.findViewById(R.id.et_pin_number)).setText("2468");
        // 2468 is the PIN the test expects the server to accept; the dialog must close once the
        // use goes through.
        pin.findViewById(R.id.bt_right).performClick();
        StandInServer.awaitUntil(() -> !pin.isShowing(), 10000);
        assertTrue(Files.readString(server.dataDir().resolve("members.json"))
                .matches("(?s).*\"CouponId\":\"CP1009\"[^}]*\"UseYn\":\"Y\".*"));
    }

    /** A bought coupon given as a number (barcode type 50): its number is copied, and confirming does not crash the screen. */
    @Test
    public void aBoughtCouponNumberIsCopied() throws Exception {
        Path members = server.dataDir().resolve("members.json");
        // Changes the BarcodeType of the record with this barcode from 10 to 50. replaceFirst
        // edits only the first match, and the server is restarted after the edit so that it
        // answers with the changed type.
        Files.writeString(members, Files.readString(members).replaceFirst("\"Barcode\": \"912345678901\", \"BarcodeType\": \"10\"",
                "\"Barcode\": \"912345678901\", \"BarcodeType\": \"50\""));
        server.restart();
        Member.login();
        CouponDetailActivity copy = Robolectric.buildActivity(CouponDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class).putExtra("key_coupon_id", "CP1001")
                        .putExtra("key_coupon_key", "G1001A").putExtra("key_coupon_type_value", 1).putExtra("key_owner", "10")).setup().get();
        View button = copy.findViewById(R.id.iconbtn_issue_or_use_copy);
        String copyLabel = copy.getString(R.string.coupon_number_copy);
        // The label reads coupon_number_copy for this coupon, so the click copies the number
        // instead of taking or using the coupon.
        StandInServer.awaitUntil(() -> button.getVisibility() == View.VISIBLE
                && copyLabel.contentEquals(((TextView) ((ViewGroup) button).getChildAt(1)).getText()), 10000);
        button.performClick();
        ClipboardManager clipboard = (ClipboardManager) copy.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the barcode number from the record.
        assertEquals("912345678901", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        // Confirming the dialog must leave the screen in place without starting another activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
