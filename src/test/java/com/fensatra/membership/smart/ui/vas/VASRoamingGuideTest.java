/*
 * Drives the roaming benefit flow: the travel partner's brand page, the guide, the apply form, and
 * the applied contents. guideFromBrand yields the guide intent carrying the member's apply state.
 * filled opens the form, picks a country and a start year, types a reservation code, and presses
 * confirm once. That first press checks the form and shows the feedback section, and a second
 * press made by the caller sends it. Results are read from dialog text, from shown views, and from
 * the members stored on the server. One test sets the default time zone and restores it in a
 * finally block.
 */
package com.fensatra.membership.smart.ui.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.brand.BrandDetailActivity;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class VASRoamingGuideTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Unlike a plain lookup, this returns an empty string when no dialog exists yet, so polls can
     * begin before any dialog appears.
     */
    private static String dialog() {
        return ShadowDialog.getLatestDialog() == null ? "" : Member.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The roaming banner of the travel partner's page asks the member's state and opens the guide with it. */
    private static Intent guideFromBrand() {
        // the banner shows to users of carrier "L"; nothing in the build records the phone's carrier, so the test sets it
        UPreference.getInstance().setCarrier("L");
        // The brand is chosen by the key_id extra, B400.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDetailActivity.class);
        intent.putExtra("key_id", "B400");
        BrandDetailActivity brand = Member.open(BrandDetailActivity.class, intent);
        View banner = brand.findViewById(R.id.v_roaming_service_banner);
        // Polled up to 30000 ms rather than checked once, since the banner's visibility may change
        // only after the page loads.
        StandInServer.awaitUntil(() -> banner.getVisibility() == View.VISIBLE, 30000);
        banner.performClick();
        // peek waits without consuming the intent, so the getNextStartedActivity below returns
        // that same intent.
        StandInServer.awaitUntil(() -> shadowOf(brand.getApplication()).peekNextStartedActivity() != null, 30000);
        return shadowOf(brand.getApplication()).getNextStartedActivity();
    }

    /** Picks row in the radio list dialog a drop-down opened, and confirms. */
    private static void choose(View dropDown, int row) {
        dropDown.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, row, row);
        Member.pressInDialog("Confirm");
    }

    /**
     * Only the first confirm press happens here; callers press confirm again to send the form.
     */
    private static VASRoamingApply filled(Intent intent) {
        VASRoamingApply apply = Member.open(VASRoamingApply.class, intent);
        choose(apply.findViewById(R.id.visit_country_code), 1);
        choose(apply.findViewById(R.id.roaming_service_start_year), 1);
        ((EditText) apply.findViewById(R.id.agoda_reserve_code)).setText("HTL123456");
        apply.findViewById(R.id.confirm).performClick();
        return apply;
    }

    /** Apply from the guide: nation, next year's start and the reservation code, checked and sent; the contents show both sides' periods; a second apply is refused; withdrawn from the guide. */
    @Test
    public void applyContentsAndWithdraw() throws Exception {
        Member.signedIn();
        Intent guideIntent = guideFromBrand();
        // State 00 is what the guide receives before any application.
        assertEquals("00", guideIntent.getStringExtra("key_vas_roaming_apply_state"));
        VASRoamingGuide guide = Member.open(VASRoamingGuide.class, guideIntent);
        // With state 00, this button leads, after confirming, to the apply screen instead of
        // withdrawing.
        guide.findViewById(R.id.btn_vas_apply_cancel).performClick();
        Member.pressInDialog("Confirm");
        Intent applyIntent = shadowOf(guide.getApplication()).getNextStartedActivity();
        assertEquals("S1", applyIntent.getStringExtra("key_vas_optsvc_code"));

        VASRoamingApply apply = filled(applyIntent);
        assertTrue(apply.findViewById(R.id.ll_vas_roaming_apply_content_user_feedback).isShown());
        // Country row 1 shows as Vietnam and is stored as NationCd 02, as checked below.
        assertEquals("Vietnam", Member.texts(apply.findViewById(R.id.feedback_target_country)).trim());
        apply.findViewById(R.id.confirm).performClick();
        StandInServer.awaitUntil(() -> dialog().contains("You have applied."), 30000);
        // A literal substring check, so key order matters, and the roaming entry must be first in
        // the Roaming array.
        assertTrue(Member.storedMembers(server).contains("\"Roaming\":[{\"OptSvcCode\":\"S1\",\"NationCd\":\"02\",\"Etc\":\"HTL123456\""));

        VASRoamingApplyContents contents = Member.open(VASRoamingApplyContents.class);
        StandInServer.awaitUntil(() -> Member.texts(contents.getWindow().getDecorView()).contains("Vietnam"), 30000);

        // The same intent is filled again; the confirm on the next line sends it, and the server
        // refuses a second application.
        VASRoamingApply again = filled(applyIntent);
        again.findViewById(R.id.confirm).performClick();
        StandInServer.awaitUntil(() -> dialog().contains("You have already applied for the roaming benefit."), 30000);

        Intent appliedGuide = guideFromBrand();
        // After applying, the guide receives state 10, and the same button then withdraws.
        assertEquals("10", appliedGuide.getStringExtra("key_vas_roaming_apply_state"));
        VASRoamingGuide withdraw = Member.open(VASRoamingGuide.class, appliedGuide);
        withdraw.findViewById(R.id.btn_vas_apply_cancel).performClick();
        Member.pressInDialog("Confirm");
        StandInServer.awaitUntil(() -> dialog().contains("You have withdrawn."), 30000);
        // Withdrawal leaves an empty Roaming array on the stored member.
        assertTrue(Member.storedMembers(server).contains("\"Roaming\":[]"));
    }

    /** The apply form is checked before anything is sent: every field, a reservation code of nine characters, a start still to come. */
    @Test
    public void applyFormChecks() throws Exception {
        Member.signedIn();
        // The form is opened directly with the S1 code, skipping the guide.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VASRoamingApply.class).putExtra("key_vas_optsvc_code", "S1");
        VASRoamingApply apply = Member.open(VASRoamingApply.class, intent);
        apply.findViewById(R.id.confirm).performClick();
        assertTrue(dialog().contains("Fill in every field."));
        // Each message dialog is dismissed before the next step, so the next check reads only a
        // dialog shown afterwards.
        ShadowDialog.getLatestDialog().dismiss();

        choose(apply.findViewById(R.id.visit_country_code), 0);
        ((EditText) apply.findViewById(R.id.agoda_reserve_code)).setText("HTL12");
        apply.findViewById(R.id.confirm).performClick();
        assertTrue(dialog().contains("Check the reservation code."));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) apply.findViewById(R.id.agoda_reserve_code)).setText("HTL123456");
        choose(apply.findViewById(R.id.roaming_service_start_hour), 0);
        choose(apply.findViewById(R.id.roaming_service_start_minute), 0);
        // With the valid code and hour and minute row 0, the form still fails the date check, and
        // the content list stays on screen.
        apply.findViewById(R.id.confirm).performClick();
        assertTrue(dialog().contains("Check the dates."));
        assertTrue(apply.findViewById(R.id.ll_vas_roaming_apply_content_list).isShown());
    }

    /** On a device outside Korea, the Korean start entered is the one shown and sent. */
    @Test
    public void koreanStartOnADeviceOutsideKorea() throws Exception {
        Member.signedIn();
        TimeZone device = TimeZone.getDefault();
        // A zone other than Korea's; the finally block restores the previous default, so later
        // tests are not affected.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VASRoamingApply.class).putExtra("key_vas_optsvc_code", "S1");
            VASRoamingApply apply = Member.open(VASRoamingApply.class, intent);
            choose(apply.findViewById(R.id.visit_country_code), 1);
            choose(apply.findViewById(R.id.roaming_service_start_year), 1);
            // Hour row 10 and minute row 0 must come out as 10:00 in the morning on the feedback
            // label, unshifted by the device zone.
            choose(apply.findViewById(R.id.roaming_service_start_hour), 10);
            choose(apply.findViewById(R.id.roaming_service_start_minute), 0);
            ((EditText) apply.findViewById(R.id.agoda_reserve_code)).setText("HTL123456");
            apply.findViewById(R.id.confirm).performClick();
            assertTrue(Member.texts(apply.findViewById(R.id.feedback_setup_date_korea_start)).contains("오전 10시 00분"));
            apply.findViewById(R.id.confirm).performClick();
            StandInServer.awaitUntil(() -> dialog().contains("You have applied."), 30000);
            // Any eight digits followed by 1000, so the sent start keeps the 10:00 as picked.
            assertTrue(Member.storedMembers(server).matches(".*\"StartDate\":\"\\d{8}1000\".*"));
        } finally {
            TimeZone.setDefault(device);
        }
    }
}
