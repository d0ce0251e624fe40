package com.fensatra.membership.smart.ui.partner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.main.StartTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** For the partner, brand, search, event and map screens' tests: member01 of the stand-in server's data as the start leaves it, and view lookups. */
public final class Member {

    /** The member brought through the start to the home screen (StartTest.toHome()), with every permission granted. */
    public static void signedIn() throws Exception {
        StartTest.toHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.ALL_PERMS);
    }

    /** Opens a screen with the intent the app builds for it, drawn once (as a device draws it before any answer comes). */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T shown = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return shown;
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
