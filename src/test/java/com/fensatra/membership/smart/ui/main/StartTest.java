package com.fensatra.membership.smart.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;

import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start from the launcher intent, as the device's launcher runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** A Korean SIM and the signing certificate whose hash the app's myApp setting holds. */
    public static void device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.signatures = new Signature[] {new Signature("membership-test-signing".getBytes())};
        shadowOf(app.getPackageManager()).installPackage(info);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator("45006");
    }

    public static ActivityController<IntroActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(IntroActivity.class, launch).setup();
    }

    @Test
    public void firstLaunchAsksForPermissions() throws Exception {
        device();
        ActivityController<IntroActivity> intro = launch();
        StandInServer.awaitUntil(() -> shadowOf(intro.get()).peekNextStartedActivity() != null, 5000);
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(intro.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
