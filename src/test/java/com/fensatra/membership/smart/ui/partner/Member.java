package com.fensatra.membership.smart.ui.partner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.main.StartTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** For part ui-partner's tests: the state the start leaves for member01 of the stand-in server's data. */
public final class Member {

    public static final String CTN = "01012345678";

    /** The device of the start with its permissions granted, and the member's number, id and status. */
    public static void signedIn() throws Exception {
        StartTest.device();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(UiConstants.ALL_PERMS);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(CTN);
        UPreference p = UPreference.getInstance();
        p.setUserPhone(CTN);
        p.setUserId("member01");
        p.setMemberStatus("41");
    }

    /** Opens a screen with the intent the app builds for it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The texts of every TextView shown under root, one a line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        if (root instanceof TextView && root.isShown()) sb.append(((TextView) root).getText()).append('\n');
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) sb.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Clicks the first shown text under root that reads text (or its nearest clickable parent). */
    public static boolean click(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (click(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Clicks the view of that id in the row (a parent) that shows text. */
    public static boolean clickInRow(View root, String text, int id) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            for (View row = root; row.getParent() instanceof View; row = (View) row.getParent()) {
                View v = row.findViewById(id);
                if (v != null) return v.performClick();
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickInRow(((ViewGroup) root).getChildAt(i), text, id)) return true;
        }
        return false;
    }

    /** Clicks the button of that text in the dialog shown last. */
    public static void pressInDialog(String text) {
        if (!click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
    }

    /** The members as the server stored them (members.json, without blanks). */
    public static String storedMembers(StandInServer server) {
        try {
            return new String(java.nio.file.Files.readAllBytes(server.dataDir().resolve("members.json"))).replaceAll("\\s", "");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
