/*
 * Covers joining through SelectJoinActvity and JoinActivity up to AgreementActivity. fill sets the
 * phone, opens the join screen from the selection screen, enters name and birth date, ticks all
 * use terms and asks for a certification number. The tests check a bad birth date, a full
 * certified join, an ID login that reaches the terms, and a carrier term link with no carrier
 * picked. agreeAndJoin completes any path that ends on the terms screen.
 */
package com.fensatra.membership.smart.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.setting.Member;
import com.wellevel.mylgid.activity.ActivityMyLgId;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** Joining by phone: SelectJoinActvity, JoinActivity's checks and certification, then the terms (AgreementActivity). */
@RunWith(RobolectricTestRunner.class)
public class JoinActivityTest {

    /**
     * The phone used for the new-member paths; the ID login test uses Member.CTN instead.
     */
    static final String NEW_PHONE = "01077778888";

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Returns the join screen right after the certification-number request, so callers either read
     * the error dialog or wait for the number the server recorded.
     */
    static JoinActivity fill(String phone, String birth) throws Exception {
        Member.phone(phone);
        SelectJoinActvity select = Robolectric.buildActivity(SelectJoinActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectJoinActvity.class)).setup().get();
        select.findViewById(R.id.join).performClick();
        // The intent the join button recorded is taken and built by hand, which keeps any extras
        // the selection screen put on it.
        Intent join = shadowOf(select).getNextStartedActivity();
        JoinActivity a = Robolectric.buildActivity(JoinActivity.class, join).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText("Choi Yuna");
        ((EditText) a.findViewById(R.id.et_birthday)).setText(birth);
        ((CheckBox) a.findViewById(R.id.cb_use_all)).setChecked(true);
        a.findViewById(R.id.btn_auth_number).performClick();
        return a;
    }

    /** Joining with an ID login on a member's phone: the ID page's sign-in, the phone's identity (VIQ28) checked, then the terms. */
    @Test
    public void idLoginReachesTheTerms() throws Exception {
        Member.phone(Member.CTN);
        SelectJoinActvity select = Robolectric.buildActivity(SelectJoinActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectJoinActvity.class)).setup().get();
        select.findViewById(R.id.lg_id_join).performClick();
        Intent login = shadowOf(select).getNextStartedActivity();
        // The ID page is built from the recorded login intent. Its first content child is the
        // WebView whose client receives the return URL.
        ActivityMyLgId page = Robolectric.buildActivity(ActivityMyLgId.class, login).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The sign-in page sends the browser to the return URL with the signed-in ID.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "das://callback?rt=00000&oneidEmailAddr=yuna@example.com&ssoKey=SSO1");
        // The page's result is handed back by hand, because Robolectric does not pass results
        // between activities built separately.
        shadowOf(select).receiveResult(login, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The selection screen checks the phone's identity before it opens the terms, so its next
        // started activity is polled.
        StandInServer.awaitUntil(() -> shadowOf(select).peekNextStartedActivity() != null, 5000);
        Intent terms = shadowOf(select).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), terms.getComponent().getClassName());
        AgreementActivity agree = Robolectric.buildActivity(AgreementActivity.class, terms).setup().get();
        StandInServer.awaitUntil(() -> agree.findViewById(R.id.panel_main_body).isShown(), 5000);
    }

    @Test
    public void invalidBirthDateIsRefused() throws Exception {
        // 19901340 has month 13, so the invalid-birthday message is shown and no certification
        // number is recorded for the phone.
        JoinActivity a = fill(NEW_PHONE, "19901340");
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals(a.getString(R.string.error_input_birthday_invalid), message.getText().toString());
        assertNull(server.get().sentCertNumber(NEW_PHONE));
    }

    @Test
    public void certifiedPhoneAgreesToTermsAndJoins() throws Exception {
        JoinActivity a = fill(NEW_PHONE, "19900101");
        StandInServer.awaitUntil(() -> server.get().sentCertNumber(NEW_PHONE) != null, 5000);
        ((EditText) a.findViewById(R.id.et_auth_number)).setText(server.get().sentCertNumber(NEW_PHONE));
        a.findViewById(R.id.btn_confirm).performClick();
        StandInServer.awaitUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000);
        agreeAndJoin(shadowOf(a).getNextStartedActivity());
        String members = Files.readString(server.dataDir().resolve("members.json"));
        // Both the phone and the birth date entered in fill must be stored on the new member.
        assertTrue(members.contains("\"Ctn\":\"" + NEW_PHONE + "\"") && members.contains("\"Birth\":\"19900101\""));
    }

    /** A phone of another operator, no carrier picked yet: a carrier's term link asks for the carrier. */
    @Test
    public void carrierTermLinkAsksForTheCarrier() throws Exception {
        Member.phone(NEW_PHONE);
        // The SIM operator is set on the TelephonyManager shadow before the join screen is built,
        // so the screen sees that value when it starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("45099");
        JoinActivity a = Robolectric.buildActivity(JoinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JoinActivity.class)).setup().get();
        ViewGroup terms = a.findViewById(R.id.panel_user_agreement);
        // Child 1 of the terms panel is the carrier term whose link is pressed.
        terms.getChildAt(1).findViewById(R.id.btn_link).performClick();
        // msg_invalid_user_info is a format string filled with operator_name.
        assertEquals(String.format(a.getString(R.string.msg_invalid_user_info), a.getString(R.string.operator_name)), ShadowToast.getTextOfLatestToast());
        // With no next started activity, the term's page was not opened.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The terms screen the certification opened: all agreed, the join sent, the member status kept. */
    static void agreeAndJoin(Intent terms) {
        // Callers pass whatever the previous screen started, so the target class is checked before
        // the screen is built.
        assertEquals(AgreementActivity.class.getName(), terms.getComponent().getClassName());
        AgreementActivity agree = Robolectric.buildActivity(AgreementActivity.class, terms).setup().get();
        StandInServer.awaitUntil(() -> agree.findViewById(R.id.panel_main_body).isShown(), 5000);
        // Confirm starts disabled, and ticking the all-agree box is what enables it.
        assertFalse(agree.findViewById(R.id.btn_confirm).isEnabled());
        ((CheckBox) agree.findViewById(R.id.cb_all_agree)).setChecked(true);
        assertTrue(agree.findViewById(R.id.btn_confirm).isEnabled());
        agree.findViewById(R.id.btn_confirm).performClick();
        // The join counts as done when the stored member status reads "41", the status the
        // terms-again test also logs in with. This wait allows 10000, twice the 5000 used for
        // screen loads.
        StandInServer.awaitUntil(() -> "41".equals(UPreference.getInstance().getMemberStatus()), 10000);
    }
}
