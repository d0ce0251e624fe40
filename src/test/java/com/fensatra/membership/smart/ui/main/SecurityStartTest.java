/*
 * Tests under Robolectric that the start's security checks decide where IntroActivity goes. A
 * stored scan finding makes it ask before HomeTabActivity opens, an installed root manager's
 * package shows a dialog and ends the start, and GuardActivity hands over to IntroActivity.
 * install() writes an APK file into the cache directory and registers a package whose sourceDir
 * points at it, so the scan and the package checks see it. Device setup, launching and answering
 * screens come from StartTest's helpers.
 */
package com.fensatra.membership.smart.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.ListView;

import com.WellaVik.mVaccine.b2b2c.activity.BackgroundScanActivity;
import com.WellaVik.mVaccine.b2b2c.activity.ResultLogActivity;
import com.WellaVik.mVaccine.b2b2c.util.DBManager;
import com.apps.GuardActivity;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.common.UiConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** The start's security checks: the scan's result, the rooting check and the app guard. */
@RunWith(RobolectricTestRunner.class)
public class SecurityStartTest {
    /**
     * The same package name is stored in the scan list below, so the result screen keeps that row
     * as an app still on the phone.
     */
    static final String PLANTED = "com.example.planted";

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The file holds exactly the given text as ASCII bytes, so whatever reads the package's
     * sourceDir reads that text. FileOutputStream truncates, so a second install of the same
     * package replaces the file.
     */
    static void install(String packageName, String apkContent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(apkContent.getBytes("US-ASCII"));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void threatLeftOnThePhoneAsksBeforeGoingHome() throws Exception {
        StartTest.device();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.ALL_PERMS);
        // The APK's content is the standard antivirus test string, which the engine reports as
        // EICAR-Test-File.
        install(PLANTED, "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*");
        // what the scan stored of the planted app, as its listener does with the engine's finding
        DBManager store = DBManager.getInstance(RuntimeEnvironment.getApplication(), "", null, 1);
        // Two findings are stored: one for the planted package, which is installed, and one for a
        // package that never was. The list check at 79 depends on exactly this pair.
        store.insertVList("", PLANTED, "", "EICAR-Test-File (not a virus)");
        store.insertVList("", "com.example.removed", "", "EICAR-Test-File (not a virus)"); // since uninstalled
        IntroActivity intro = StartTest.launch().get();
        // Permissions are already granted, so PermissionActivity is skipped and the first screen
        // IntroActivity starts is the scan.
        StandInServer.awaitUntil(() -> shadowOf(intro).peekNextStartedActivity() != null, 20000);
        Intent scan = shadowOf(intro).getNextStartedActivity();
        assertEquals(BackgroundScanActivity.class.getName(), scan.getComponent().getClassName());

        // the scan's result list (apps no longer installed dropped), left as it is: threats remain (1010)
        ResultLogActivity log = Robolectric.buildActivity(ResultLogActivity.class).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) log.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) content.getChildAt(0);
        // A count of 1 shows that the row for the package that is not installed was dropped and
        // the planted one kept.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("EICAR"));
        // The content's second child is pressed without removing anything, and the screen ends
        // with 1010 while threats remain.
        content.getChildAt(1).performClick();
        assertEquals(1010, shadowOf(log).getResultCode());

        // The scan's 1010 is handed back by hand; IntroActivity then shows the found-virus dialog,
        // and its right button lets the start go on to home.
        shadowOf(intro).receiveResult(scan, 1010, null);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(StartTest.texts(asked.getWindow().getDecorView()).contains(intro.getString(R.string.msg_err_found_virus)));
        asked.findViewById(R.id.bt_right).performClick();
        assertEquals(HomeTabActivity.class.getName(), StartTest.through(intro, 20000).getComponent().getClassName());
    }

    @Test
    public void rootedLookingPhoneEndsTheStart() throws Exception {
        StartTest.device();
        // Only the package name matters to the rooting check; the APK's content is arbitrary.
        install("eu.chainfire.supersu", "a root manager");
        IntroActivity intro = StartTest.launch().get();
        Dialog rooted = ShadowDialog.getLatestDialog();
        assertTrue(StartTest.texts(rooted.getWindow().getDecorView()).contains(intro.getString(R.string.msg_err_rooting_device)));
        // Nothing is started, so the start stops at the dialog before the scan or any server step.
        assertNull(shadowOf(intro).peekNextStartedActivity());
        rooted.findViewById(R.id.bt_center).performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void appGuardPassesOnToTheStart() {
        // the guard screen is its task's top, as when the device opens it
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // GuardActivity reads the running tasks, so the task's top is set to itself before it is
        // created.
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), GuardActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        GuardActivity guard = Robolectric.buildActivity(GuardActivity.class).setup().get();
        assertEquals(IntroActivity.class.getName(), shadowOf(guard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guard.isFinishing());
    }
}
