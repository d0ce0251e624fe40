/*
 * Checks two service-information screens for the default logged-in member. The upgrade test raises
 * AppVer in the server's config.json and restarts the server before login, so the VAQ01 session
 * fetched at login carries the newer version. That screen must show the installed versionName and
 * the server's version, and offer an enabled upgrade button that opens the store page for this
 * package. The licence test expects one list row for each entry of array_open_license.
 */
package com.fensatra.membership.smart.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

/** Settings' service information: update and program info (the session's newest version) and the licence list. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeProgramInfoActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void newerServerVersionOffersTheStore() throws Exception {
        Path config = server.dataDir().resolve("config.json");
        // The replace matches the exact text, spacing included; if config.json holds a different
        // AppVer string, the file stays the same and the test fails at the new-version check.
        Files.writeString(config, Files.readString(config).replace("\"AppVer\": \"09.20.02\"", "\"AppVer\": \"09.21.00\""));
        // The restart has to come before Member.logIn(), because the login's VAQ01 request is what
        // brings the version into the session.
        server.restart();
        Member.logIn();
        UpgradeProgramInfoActivity a = Robolectric.buildActivity(UpgradeProgramInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpgradeProgramInfoActivity.class)).setup().get();
        assertEquals(a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName,
                ((TextView) a.findViewById(R.id.tv_install_version)).getText().toString());
        assertEquals("09.21.00", ((TextView) a.findViewById(R.id.tv_new_version)).getText().toString());
        assertTrue(a.findViewById(R.id.btn_upgrade).isEnabled());
        a.findViewById(R.id.btn_upgrade).performClick();
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void licenceListShowsEveryLibrary() throws Exception {
        Member.logIn();
        LicenseActivity a = Robolectric.buildActivity(LicenseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LicenseActivity.class)).setup().get();
        ListView list = a.findViewById(R.id.lv_license);
        // The licence list must have as many rows as the resource array has entries, with none
        // left out and none added.
        assertEquals(a.getResources().getStringArray(R.array.array_open_license).length, list.getAdapter().getCount());
    }
}
