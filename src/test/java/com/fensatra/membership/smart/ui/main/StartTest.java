package com.fensatra.membership.smart.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;

import com.fensatra.membership.smart.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.common.UiConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The start from the launcher intent, as the device's launcher runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The phone number of the joined member in stubs/server/data/members.json. */
    public static final String MEMBER_CTN = "01012345678";

    @Rule
    public StandInServer server = new StandInServer();

    /** A Korean SIM and the signing certificate whose hash the app's myApp setting holds. */
    public static void device() throws Exception {
        device(MEMBER_CTN);
    }

    /** As device(), the SIM's line number being ctn. */
    public static void device(String ctn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA);
        info.signatures = new Signature[] {new Signature("membership-test-signing".getBytes())};
        shadowOf(app.getPackageManager()).installPackage(info);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator("45006");
        shadowOf(tm).setLine1Number(ctn);
        // A device creates the manifest's FirebaseInitProvider as the process starts; Robolectric doesn't.
        if (FirebaseApp.getApps(app).isEmpty()) Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
    }

    public static ActivityController<IntroActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(IntroActivity.class, launch).setup();
    }

    /**
     * Brings the member with this SIM number (MEMBER_CTN is joined on the stand-in server) through
     * the start from the launcher intent: permissions granted on PermissionActivity, the security
     * scan's result handed back, the server's session and the sync. Returns the screen IntroActivity
     * then opens (HomeTabActivity or FourteenHomeActivity); the preferences and the database then
     * hold the logged-in member as the start left them.
     */
    public static Intent toHome(String ctn) throws Exception {
        device(ctn);
        return through(launch().get(), 20000);
    }

    public static Intent toHome() throws Exception {
        return toHome(MEMBER_CTN);
    }

    /** Answers the screens IntroActivity starts for a result, until it opens another one. */
    static Intent through(IntroActivity intro, long timeoutMs) {
        ShadowActivity shadow = shadowOf(intro);
        while (true) {
            StandInServer.awaitUntil(() -> shadow.peekNextStartedActivity() != null, timeoutMs);
            Intent next = shadow.getNextStartedActivity();
            String name = next.getComponent() == null ? "" : next.getComponent().getClassName();
            if (name.equals(PermissionActivity.class.getName())) {
                ActivityController<PermissionActivity> perm = Robolectric.buildActivity(PermissionActivity.class, next).setup();
                perm.get().findViewById(R.id.permission_right_button).performClick();
                shadow.getNextStartedActivity(); // the system's permission prompt
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.ALL_PERMS);
                perm.get().onRequestPermissionsResult(1, UiConstants.ALL_PERMS, new int[UiConstants.ALL_PERMS.length]);
                assertTrue(perm.get().isFinishing());
                shadow.receiveResult(next, shadowOf(perm.get()).getResultCode(), null);
            } else if (name.startsWith("com.WellaVik.mVaccine.")) {
                // The security scan (util/MVaccineHelper): not in the build; a clean scan answers 1000.
                shadow.receiveResult(next, 1000, null);
            } else {
                return next;
            }
        }
    }

    @Test
    public void firstLaunchAsksForPermissions() throws Exception {
        device();
        ActivityController<IntroActivity> intro = launch();
        StandInServer.awaitUntil(() -> shadowOf(intro.get()).peekNextStartedActivity() != null, 5000);
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(intro.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberReachesHome() throws Exception {
        Intent home = toHome();
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
    }
}
