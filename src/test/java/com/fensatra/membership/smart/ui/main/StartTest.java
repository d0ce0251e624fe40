/*
 * Drives IntroActivity under Robolectric from the launcher intent to the first screen past the
 * start, against the StandInServer rule's data files. device() prepares the signature, SIM and
 * Firebase. launch() creates IntroActivity, and through() answers each screen it starts for a
 * result (PermissionActivity and the scan) until it opens some other screen, which it returns.
 * Tests then check the preferences and the database the start left, and serverData() edits the
 * server's JSON and restarts it to reach update, terms and error paths. device() must run before
 * launch(), and passed is static and is refilled by each through() call.
 */
package com.fensatra.membership.smart.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.center.AcceptTermsAgainActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.ui.common.UiConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/** The start from the launcher intent, as the device's launcher runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The phone number of the joined member in stubs/server/data/members.json. */
    public static final String MEMBER_CTN = "01012345678";

    /**
     * JUnit sets this rule up around every test in this class; the start's session and sync
     * requests go to it.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /** A Korean SIM and the signing certificate whose hash the app's myApp setting holds. */
    public static void device() throws Exception {
        // The member's number makes the server answer with the joined member; the other tests pass
        // other numbers to reach other server answers.
        device(MEMBER_CTN);
    }

    /** As device(), the SIM's line number being ctn. */
    public static void device(String ctn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's own PackageInfo is read back with its components and meta-data so that
        // reinstalling it below keeps them and changes only the signatures.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA);
        // The app compares the signing certificate's hash with its myApp setting; this byte string
        // is the certificate whose hash that setting holds.
        info.signatures = new Signature[] {new Signature("membership-test-signing".getBytes())};
        shadowOf(app.getPackageManager()).installPackage(info);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        // The operator string is MCC 450 followed by MNC 06, the same pair the subscription in
        // memberIsKnownByTheActiveSimSlotsNumber uses.
        shadowOf(tm).setSimOperator("45006");
        shadowOf(tm).setLine1Number(ctn);
        // A device creates the manifest's FirebaseInitProvider as the process starts; Robolectric doesn't.
        if (FirebaseApp.getApps(app).isEmpty()) Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
    }

    /**
     * setup() runs create, start and resume, so the start's first steps have run when the
     * controller returns; later steps may still be pending on the server.
     */
    public static ActivityController<IntroActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(IntroActivity.class, launch).setup();
    }

    /**
     * Brings the member with this SIM number (MEMBER_CTN is joined on the stand-in server) through
     * the start from the launcher intent: permissions granted on PermissionActivity, the security
     * scan screen run and its result handed back, the server's session and the sync. Returns the screen IntroActivity
     * then opens (HomeTabActivity or FourteenHomeActivity); the preferences and the database then
     * hold the logged-in member as the start left them.
     */
    public static Intent toHome(String ctn) throws Exception {
        // device() must come first, because launch() reads the signature and SIM that it sets up.
        device(ctn);
        return through(launch().get(), 20000);
    }

    public static Intent toHome() throws Exception {
        return toHome(MEMBER_CTN);
    }

    /** The screens through() answered, in order (PermissionActivity, the scan). */
    public static final List<String> passed = new ArrayList<>();

    /** Answers the screens IntroActivity starts for a result, until it opens another one. */
    static Intent through(IntroActivity intro, long timeoutMs) {
        // The default press clicks the permission screen's right button, which leads to the
        // system's permission request.
        return through(intro, timeoutMs, perm -> perm.findViewById(R.id.permission_right_button).performClick());
    }

    /** As through(intro, timeoutMs), the permission screen's next button pressed by press. */
    static Intent through(IntroActivity intro, long timeoutMs, Consumer<PermissionActivity> press) {
        ShadowActivity shadow = shadowOf(intro);
        passed.clear();
        // Each pass waits for one started intent and consumes it. Answered screens loop back for
        // the next intent, and the first intent that is neither PermissionActivity nor a scan
        // screen ends the loop.
        while (true) {
            StandInServer.awaitUntil(() -> shadow.peekNextStartedActivity() != null, timeoutMs);
            Intent next = shadow.getNextStartedActivity();
            // An intent with no component (an action only) gets an empty name, so it falls through
            // to the last branch and is returned.
            String name = next.getComponent() == null ? "" : next.getComponent().getClassName();
            passed.add(name);
            if (name.equals(PermissionActivity.class.getName())) {
                ActivityController<PermissionActivity> perm = Robolectric.buildActivity(PermissionActivity.class, next).setup();
                press.accept(perm.get());
                // The press must have started the system's permission prompt; getting it here also
                // consumes it so the loop doesn't mistake it for IntroActivity's next screen.
                assertTrue(shadow.getNextStartedActivity() != null); // the system's permission prompt
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.ALL_PERMS);
                // A new int array is all zeros, which is PERMISSION_GRANTED, so every permission
                // in ALL_PERMS reads as granted. Request code 1 is the one PermissionActivity is
                // answered with here.
                perm.get().onRequestPermissionsResult(1, UiConstants.ALL_PERMS, new int[UiConstants.ALL_PERMS.length]);
                assertTrue(perm.get().isFinishing());
                // PermissionActivity's own result code is forwarded to IntroActivity as the result
                // for the intent it started.
                shadow.receiveResult(next, shadowOf(perm.get()).getResultCode(), null);
            } else if (name.startsWith("com.WellaVik.mVaccine.")) {
                // The security scan (util/MVaccineHelper): its screen runs, and its result goes back.
                Activity scan = Robolectric.buildActivity(scanScreen(name), next).setup().get();
                // The scan screen finishes on its own; the wait covers its background work, and
                // then its result code and data go back to IntroActivity.
                StandInServer.awaitUntil(scan::isFinishing, timeoutMs);
                shadow.receiveResult(next, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            } else {
                // The screen that ended the loop was not answered, so its name is taken back out
                // of passed before it is returned.
                passed.remove(passed.size() - 1);
                return next;
            }
        }
    }

    /**
     * A scan screen named in an intent that is not on the test class path fails the test as an
     * assertion, not as an exception.
     */
    static Class<? extends Activity> scanScreen(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of a dialog's views. */
    static String texts(View v) {
        // Any TextView, including a Button, yields its text and a newline; a ViewGroup yields its
        // children's texts in child order, and every other view yields nothing. For example, a
        // title and two buttons give "Title\nOK\nCancel\n", so tests match with contains().
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static List<HashMap<String, String>> db(int request) {
        // Reads through the app's own database singleton with no extra argument, returning one map
        // per row keyed by column name.
        return DatabaseManager.getSingleton(RuntimeEnvironment.getApplication()).requestDataBase(request, null);
    }

    @Test
    public void firstLaunchOfMemberGoesHomeWithSyncedWallet() throws Exception {
        Intent home = toHome();
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(PermissionActivity.class.getName(), passed.get(0));
        // The first check of permissions is recorded, and PermissionActivity was the first screen
        // answered on the way home.
        assertTrue(UPreference.getInstance().isFirstCheckPermission());
        assertTrue(DisplayUtil.isMember());
        // the member's id came encrypted under the session token (VAQ01) and is kept under the app's key
        assertEquals("member01", UPreference.getInstance().getUserId());
        // SyncDataController's join-and-sync stored the member's cards and coupons (issued and waiting)
        assertTrue(UPreference.getInstance().getDataSyncState());
        // column() prints List.toString of one column, so the order is the rows' order as the
        // database returns them.
        assertEquals("[00030020, CAFE01]", column(db(RequestTypeDb.readMembership), "CardId"));
        assertEquals("[K1001A, K1002A]", column(db(RequestTypeDb.readCoupon), "CouponKey"));
    }

    /** Permissions refused for good are granted on the app's settings page, which returns cancelled: the screen goes on. */
    @Test
    public void permissionsGrantedInAppSettingsGoOn() throws Exception {
        // With both flags set, PermissionActivity takes the path for permissions refused for good:
        // its button opens a dialog whose right button starts the app's settings page.
        UPreference.getInstance().setFirstCheckPermission(true);
        UPreference.getInstance().setFirstDoNotShowPermission(true);
        PermissionActivity perm = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        perm.findViewById(R.id.permission_right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        Intent settings = shadowOf(perm).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.ALL_PERMS);
        // Settings always returns cancelled; the screen goes on because the permissions are
        // granted by then, and it finishes with RESULT_OK.
        shadowOf(perm).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(perm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(perm).getResultCode());
    }

    static String column(List<HashMap<String, String>> rows, String name) {
        List<String> out = new ArrayList<>();
        // A row without the column adds null, which prints as "null" in the result.
        for (HashMap<String, String> row : rows) out.add(row.get(name));
        return out.toString();
    }

    @Test
    public void laterLaunchGoesHomeWithoutAskingAgain() throws Exception {
        toHome();
        // The second launch in the same test finds the preferences toHome() left, so it goes home
        // without the permission screen.
        Intent home = through(launch().get(), 20000);
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(passed.contains(PermissionActivity.class.getName()));
    }

    @Test
    public void fourteenYearOldGoesToFourteenHome() throws Exception {
        // This number is the fourteen-year-old member in the server's data, who gets
        // FourteenHomeActivity instead of HomeTabActivity.
        Intent home = toHome("01055550014");
        assertEquals(FourteenHomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void newMemberGoesHomeAsNonMemberWithoutSync() throws Exception {
        // A number the server's members data doesn't hold: the start ends at home as a non-member,
        // with no sync and no membership cards stored.
        Intent home = toHome("01077778888");
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(DisplayUtil.isMemberNone());
        assertFalse(UPreference.getInstance().getDataSyncState());
        assertTrue(db(RequestTypeDb.readMembership).isEmpty());
    }

    @Test
    public void memberIsKnownByTheActiveSimSlotsNumber() throws Exception {
        // a second SIM: the line number is another one, the active slot holds the member's
        device("01077778888");
        // The line number is the non-member's, and the active subscription in slot 0 carries the
        // member's number. Only a lookup by the slot's number makes the start treat the device as
        // the member.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0)
                        .setNumber(MEMBER_CTN).setMcc("450").setMnc("06").buildSubscriptionInfo());
        through(launch().get(), 20000);
        assertTrue(DisplayUtil.isMember());
        assertEquals(MEMBER_CTN, UPreference.getInstance().getSlotSimCTN());
    }

    @Test
    public void serverErrorCodeShowsItsMessage() throws Exception {
        // The server's data answers this number with an error whose message is shown in a dialog;
        // the start opens no screen after it.
        device("01099990505");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.ALL_PERMS);
        IntroActivity intro = launch().get();
        StandInServer.awaitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("This line is suspended"));
        assertTrue(shadowOf(intro).peekNextStartedActivity() == null);
    }

    @Test
    public void serverDownEndsTheAppWithDisconnectMessage() throws Exception {
        // With the server down, the start shows the disconnect toast, leaves a dialog showing and
        // finishes IntroActivity.
        server.down();
        device();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.ALL_PERMS);
        IntroActivity intro = launch().get();
        StandInServer.awaitUntil(intro::isFinishing, 20000);
        assertEquals(intro.getString(R.string.msg_error_disconnect), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Rewrites one of the server's data files and restarts it on them. */
    void serverData(String file, String from, String to) throws Exception {
        java.nio.file.Path f = server.dataDir().resolve(file);
        String text = new String(java.nio.file.Files.readAllBytes(f), "UTF-8");
        // The test fails here, before anything is written, if the expected text is not in the
        // file.
        assertTrue(text.contains(from));
        // Pattern.quote makes from match literally, and replaceFirst changes only its first
        // occurrence; the restart makes the server read the edited file.
        java.nio.file.Files.write(f, text.replaceFirst(java.util.regex.Pattern.quote(from), to).getBytes("UTF-8"));
        server.restart();
    }

    @Test
    public void memberOnOlderTermsAgreesAgainThenGoesHome() throws Exception {
        // An older terms version for the member makes the start open AcceptTermsAgainActivity with
        // key_re_agree "10" instead of home; handing back RESULT_OK resumes the start.
        serverData("members.json", "\"TermsVerId\": \"T2026-01\"", "\"TermsVerId\": \"T2025-01\"");
        device();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.ALL_PERMS);
        IntroActivity intro = launch().get();
        Intent terms = through(intro, 20000);
        assertEquals(AcceptTermsAgainActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("10", terms.getStringExtra("key_re_agree"));
        shadowOf(intro).receiveResult(terms, Activity.RESULT_OK, null);
        assertEquals(HomeTabActivity.class.getName(), through(intro, 20000).getComponent().getClassName());
    }

    @Test
    public void newerAppVersionAsksForTheUpdate() throws Exception {
        // A server version above the app's with UpdateStatus 1 gives the critical update popup,
        // and the start waits on it without opening a screen.
        serverData("config.json", "\"AppVer\": \"09.20.02\"", "\"AppVer\": \"99.00.00\"");
        serverData("config.json", "\"UpdateStatus\": \"0\"", "\"UpdateStatus\": \"1\"");
        device();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.ALL_PERMS);
        IntroActivity intro = launch().get();
        StandInServer.awaitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(intro.getString(R.string.popup_body_critical)));
        assertTrue(shadowOf(intro).peekNextStartedActivity() == null);
    }

    @Test
    public void minorUpdateMayBeLeftForLaterAndNotAskedAgain() throws Exception {
        serverData("config.json", "\"AppVer\": \"09.20.02\"", "\"AppVer\": \"99.00.00\"");
        // UpdateStatus 3 gives the minor popup. Ticking don't-show-again and pressing the left
        // button lets the start go on, and the server's version is saved so that this version is
        // not asked about again.
        serverData("config.json", "\"UpdateStatus\": \"0\"", "\"UpdateStatus\": \"3\"");
        device();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.ALL_PERMS);
        IntroActivity intro = launch().get();
        StandInServer.awaitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains(intro.getString(R.string.popup_body_minor)));
        d.findViewById(R.id.btn_not_show_again).performClick();
        d.findViewById(R.id.bt_left).performClick();
        assertEquals(HomeTabActivity.class.getName(), through(intro, 20000).getComponent().getClassName());
        assertEquals("99.00.00", UPreference.getInstance().getNotShowUpdateMinorVersion());
    }
}
