/*
 * Exercises SettingActivity as the slide menu opens it, with key_page_move set to true, and checks
 * what reaches the server by reading its members.json. Most tests go through open(), which logs in
 * the default member first. One test logs in a different phone and id, and one comes in through
 * StartTest.toHome(). The cases are the approval push alarm, fingerprint use without an enrolled
 * fingerprint, the ads-terms prompt before the ad alarm, first app-password setup, the
 * coupon-expiry day picker, and radio-list cancelability. Server effects arrive asynchronously, so
 * the checks poll with StandInServer.awaitUntil.
 */
package com.fensatra.membership.smart.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.widget.TextView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.main.StartTest;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Settings, opened from the slide menu: the alarm switches as stored on the server, and a change sent. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void approvalPushAlarmOffIsSentAndStored() throws Exception {
        SettingActivity a = open();
        View push = a.findViewById(R.id.iv_membership_push_checkbox);
        CompoundButton receipt = a.findViewById(R.id.switch_payment_receipt_alarm);
        // The switch states come from the server after setup, so the test waits until the push
        // indicator (a selected view, not a CompoundButton) and the receipt switch both show on.
        StandInServer.awaitUntil(() -> push.isSelected() && receipt.isChecked(), 5000);

        // The click goes to the row, not to the indicator, and the wait ends once the stored file
        // shows PushYn N.
        a.findViewById(R.id.li_membership_push_alarm).performClick();
        StandInServer.awaitUntil(() -> read().contains("\"PushYn\":\"N\""), 5000);
        assertFalse(push.isSelected());
        assertTrue(a.findViewById(R.id.iv_membership_sms_checkbox).isSelected());
        // Only the push flag changes: the stored ApprovalAlarm object keeps AlramYn and SMSYn at
        // Y, and the SMS indicator stays selected.
        assertTrue(read().contains("\"ApprovalAlarm\":{\"AlramYn\":\"Y\",\"PushYn\":\"N\",\"SMSYn\":\"Y\"}"));
    }

    /**
     * Fingerprint hardware is reported present with no fingerprint enrolled, and this is set
     * before open() so that the activity's setup sees it.
     */
    @Test
    public void fingerprintWithoutEnrolledOneOffersSecuritySettings() throws Exception {
        ((ShadowFingerprintManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        SettingActivity a = open();
        a.findViewById(R.id.password_fingerprint_use_li).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The message is compared with the resource string, and the dialog's right button must
        // lead to the system security-settings action.
        assertEquals(a.getString(R.string.setting_disable_enrolled_fingerprint), ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        d.findViewById(R.id.bt_right).performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // Going off to the security settings leaves the fingerprint switch unchecked.
        assertFalse(((CompoundButton) a.findViewById(R.id.switch_password_fingerprint_use)).isChecked());
    }

    @Test
    public void adAlarmAsksForTheAdsTermsFirst() throws Exception {
        // This phone and id are logged in instead of the default member, and the test expects the
        // ad switch to start unchecked for them.
        Member.logIn("01033330202", "older01", "41");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SettingActivity.class).putExtra("key_page_move", true)).setup().get();
        CompoundButton ad = a.findViewById(R.id.switch_alarm_ad_and_benefit);
        // Every startup dialog must be closed before the row is tapped; otherwise getLatestDialog
        // could return one of those instead of the terms prompt.
        StandInServer.awaitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), 5000);
        assertFalse(ad.isChecked());
        a.findViewById(R.id.alarm_ad_and_benefit_li).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.setting_adsagreeyackyn), ((TextView) terms.findViewById(R.id.tv_message)).getText().toString());
        // Accepting the terms turns the ad alarm on, and the switch becomes checked only once the
        // server has answered.
        terms.findViewById(R.id.bt_right).performClick();
        StandInServer.awaitUntil(ad::isChecked, 5000);
        String members = read();
        // members.json holds every member, so the text is cut from this member's Ctn up to the
        // next object starting with {"Ctn", or up to the end if none follows; for members A, B and
        // C stored in order with B on this phone, only B's part is left, so the asserts cannot
        // match another member's fields.
        members = members.substring(members.indexOf("\"Ctn\":\"01033330202\""));
        members = members.substring(0, members.indexOf("{\"Ctn\"") < 0 ? members.length() : members.indexOf("{\"Ctn\""));
        assertTrue(members.contains("\"OptTerms\":{\"30\":\"Y\"}") && members.contains("\"AdAgree\":\"Y\""));
        // The exact Alarms text is expected, with "10" for each of the four channels after
        // consent.
        assertTrue(members.contains("\"Alarms\":{\"AdAlram\":\"10\",\"SmsAlram\":\"10\",\"EmailAlram\":\"10\",\"TelAlram\":\"10\"}"));
    }

    /** A member who came in through the start has no app password: settings offer to set one, and it is kept. */
    @Test
    public void firstAppPasswordAfterTheStartIsSet() throws Exception {
        // A member who came in through StartTest.toHome() has no app password, so the password row
        // offers first-time setup instead of a change.
        StartTest.toHome();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SettingActivity.class).putExtra("key_page_move", true)).setup().get();
        a.findViewById(R.id.li_password_change).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.app_password_setting_popup_description), ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());
        offer.findViewById(R.id.bt_right).performClick();
        // The started intent is replayed into a built PasswordSettingActivity. That activity first
        // starts a screen for a result, and the test answers it with RESULT_OK and an empty
        // intent.
        PasswordSettingActivity setting = Robolectric.buildActivity(PasswordSettingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        Intent selfAuth = shadowOf(setting).getNextStartedActivityForResult().intent;
        shadowOf(setting).receiveResult(selfAuth, android.app.Activity.RESULT_OK, new Intent());
        // Without a current password, only the new password and its confirmation are typed: two
        // entries, where PasswordSettingActivityTest needs four.
        PasswordCheckActivityTest.type(setting, "1357");
        PasswordCheckActivityTest.type(setting, "1357");
        StandInServer.awaitUntil(() -> "1357".equals(UPreference.getInstance().getAppPassword()), 5000);
    }

    @Test
    public void couponValidityAlarmDayIsPickedFromThirtyDays() throws Exception {
        SettingActivity a = open();
        ButtonDropDown date = a.findViewById(R.id.drop_expire_date);
        // The default is 3 days, and the picker holds 30 items with item i reading i+1 days, so
        // index 29 reads "30 days before expiry".
        assertEquals("3 days before expiry", date.getText());
        date.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView days = d.findViewById(R.id.list_view);
        assertEquals(30, days.getAdapter().getCount());
        assertEquals("30 days before expiry", ((ListRadioDialog.Item) days.getAdapter().getItem(29)).getContents());
        // Position 6 is the seventh item, "7 days before expiry", and it shows on the button only
        // after bt_right confirms.
        days.performItemClick(null, 6, 6);
        d.findViewById(R.id.bt_right).performClick();
        assertEquals("7 days before expiry", date.getText());
    }

    /** A radio list made not cancelable stays open on back; one made cancelable closes. */
    @Test
    public void radioListMadeNotCancelableStaysOpen() throws Exception {
        SettingActivity a = open();
        List<ListRadioDialog.Item> items = Arrays.asList(new ListRadioDialog.Item("3 days"), new ListRadioDialog.Item("7 days"));
        // The last argument sets cancelability, and onBackPressed is called directly, as the back
        // key would call it.
        Dialog kept = DialogFactory.newRadioListOneButtonDialog(a, "Alarm", items, 0, null, false);
        kept.show();
        kept.onBackPressed();
        assertTrue(kept.isShowing());
        // The first dialog is dismissed so that only the second one is showing when it is checked.
        kept.dismiss();

        Dialog closes = DialogFactory.newRadioListOneButtonDialog(a, "Alarm", items, 0, null, true);
        closes.show();
        closes.onBackPressed();
        assertFalse(closes.isShowing());
    }

    /** Settings as the slide menu opens it, for a logged-in member. */
    private SettingActivity open() throws Exception {
        Member.logIn();
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("key_page_move", true);
        return Robolectric.buildActivity(SettingActivity.class, menu).setup().get();
    }

    /**
     * Wraps the IOException from Files.readString in an AssertionError, so read() can be called
     * inside awaitUntil lambdas and plain expressions without a throws clause.
     */
    private String read() {
        try {
            return Files.readString(server.dataDir().resolve("members.json"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
