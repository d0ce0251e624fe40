/*
 * Changes the app password on PasswordSettingActivity's keypad, typing through
 * PasswordCheckActivityTest.type. The member is logged in with the password "1234". The test
 * enters a wrong current password, then the right one, then the new one twice. It expects the new
 * value in UPreference and, as its SHA-512 hash, in the server's members.json.
 */
package com.fensatra.membership.smart.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.util.SHA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/** Changing the app password on the secure keypad (settings, "change password", payment member), after a wrong current password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordSettingActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void newPasswordIsSentAndKept() throws Exception {
        Member.logIn();
        UPreference.getInstance().setAppPassword("1234");
        Intent change = new Intent(RuntimeEnvironment.getApplication(), PasswordSettingActivity.class).putExtra("key_password_type", 1);
        PasswordSettingActivity a = Robolectric.buildActivity(PasswordSettingActivity.class, change).setup().get();
        // "9999" is a wrong current password, "1234" is the right one, and "5678" is entered twice
        // as the new one and its confirmation; each type() idles the looper so each screen step
        // lands before the next input.
        PasswordCheckActivityTest.type(a, "9999");
        PasswordCheckActivityTest.type(a, "1234");
        PasswordCheckActivityTest.type(a, "5678");
        PasswordCheckActivityTest.type(a, "5678");
        // The save is asynchronous, and the preference turning into "5678" is the sign that it has
        // finished.
        StandInServer.awaitUntil(() -> "5678".equals(UPreference.getInstance().getAppPassword()), 5000);
        // members.json holds the hash and not the digits, so the expected text is built with the
        // same SHA.getSHA512 helper.
        assertTrue(Files.readString(server.dataDir().resolve("members.json")).contains("\"PayPassword\":\"" + SHA.getSHA512("5678") + "\""));
    }
}
