/*
 * Drives PasswordCheckActivity through its keypad for a logged-in member whose app password is
 * preset to "1234". open() logs in, stores the password and builds the activity with
 * key_password_type 1. type() clicks one keypad view per digit and then idles the main looper, so
 * queued UI work has run before any assertion. One test expects a right entry to finish with
 * RESULT_OK. The other expects the fifth wrong entry to show PasswordAuthFragment and set the
 * need-auth flag, then follows phone verification in JoinActivity to PasswordSettingActivity.
 * type() is package-visible and the other tests in this package reuse it.
 */
package com.fensatra.membership.smart.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.center.JoinActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app password check on the secure keypad, as settings opens it before "edit my info"; too many wrong ones need a phone verification. */
@RunWith(RobolectricTestRunner.class)
public class PasswordCheckActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Login and the stored password are both in place before the activity is built, so setup()
     * already sees the member and the "1234" password.
     */
    private PasswordCheckActivity open() throws Exception {
        Member.logIn();
        UPreference.getInstance().setAppPassword("1234");
        Intent check = new Intent(RuntimeEnvironment.getApplication(), PasswordCheckActivity.class).putExtra("key_password_type", 1);
        return Robolectric.buildActivity(PasswordCheckActivity.class, check).setup().get();
    }

    /**
     * Each character is looked up as a view inside fl_keypad_container whose tag is that character
     * as a String, so "1234" clicks the views tagged "1", "2", "3" and "4" in that order; a
     * character with no tagged view makes findViewWithTag return null and the click throws. The
     * looper is idled once, after the last digit.
     */
    static void type(Activity a, String digits) {
        ViewGroup pad = a.findViewById(R.id.fl_keypad_container);
        for (char c : digits.toCharArray()) pad.findViewWithTag(String.valueOf(c)).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rightPasswordReturnsOk() throws Exception {
        PasswordCheckActivity a = open();
        type(a, "1234");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void fifthWrongPasswordAsksForPhoneVerification() throws Exception {
        PasswordCheckActivity a = open();
        // Four wrong entries must not bring up the auth fragment and the fifth must, which pins
        // the limit to the fifth failure.
        for (int i = 0; i < 4; i++) type(a, "9999");
        assertNull(a.getSupportFragmentManager().findFragmentByTag(PasswordAuthFragment.TAG));
        type(a, "9999");
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(PasswordAuthFragment.TAG));
        // The need-auth flag is kept in UPreference, so it outlives this activity instance.
        assertTrue(UPreference.getInstance().getAppPasswordNeedAuth());

        // The way out: verify by phone (JoinActivity, type 1), then a new password must be set.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent from the queue, so it is read only once.
        a.findViewById(R.id.btn_password_auth).performClick();
        Intent verify = shadowOf(a).getNextStartedActivity();
        // The default of 0 makes a missing verification-type extra fail this check.
        assertEquals(1, verify.getIntExtra("key_verification_type", 0));
        // Robolectric does not start the captured activity itself, so JoinActivity is built from
        // that intent; the name, birthday and cb_use_all box are then filled in before the
        // certification number is requested.
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class, verify).setup().get();
        ((EditText) join.findViewById(R.id.et_name)).setText("Kim Minsu");
        ((EditText) join.findViewById(R.id.et_birthday)).setText("19850312");
        ((CheckBox) join.findViewById(R.id.cb_use_all)).setChecked(true);
        join.findViewById(R.id.btn_auth_number).performClick();
        // The server records the certification number it sends for each phone number, and the test
        // types that recorded number back.
        StandInServer.awaitUntil(() -> server.get().sentCertNumber(Member.CTN) != null, 5000);
        ((EditText) join.findViewById(R.id.et_auth_number)).setText(server.get().sentCertNumber(Member.CTN));
        join.findViewById(R.id.btn_confirm).performClick();
        // Confirmation is asynchronous: peekNextStartedActivity leaves the intent queued while
        // polling, and getNextStartedActivity then takes it.
        StandInServer.awaitUntil(() -> shadowOf(join).peekNextStartedActivity() != null, 5000);
        Intent reset = shadowOf(join).getNextStartedActivity();
        assertEquals(PasswordSettingActivity.class.getName(), reset.getComponent().getClassName());
        assertTrue(reset.getBooleanExtra("key_must_set_passwrod", false));
        // After verification the reset screen is told it must set a password, and the stored app
        // password reads "0".
        assertEquals("0", UPreference.getInstance().getAppPassword());
    }
}
