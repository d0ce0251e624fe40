package com.fensatra.membership.smart.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app password check on the secure keypad, as settings opens it before "edit my info". */
@RunWith(RobolectricTestRunner.class)
public class PasswordCheckActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    private PasswordCheckActivity open() throws Exception {
        Member.logIn();
        UPreference.getInstance().setAppPassword("1234");
        Intent check = new Intent(RuntimeEnvironment.getApplication(), PasswordCheckActivity.class).putExtra("key_password_type", 1);
        return Robolectric.buildActivity(PasswordCheckActivity.class, check).setup().get();
    }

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
        for (int i = 0; i < 4; i++) type(a, "9999");
        assertNull(a.getSupportFragmentManager().findFragmentByTag(PasswordAuthFragment.TAG));
        type(a, "9999");
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(PasswordAuthFragment.TAG));
        assertTrue(UPreference.getInstance().getAppPasswordNeedAuth());
    }
}
