/*
 * Enters a recommender id on RecommenderActivity for the default logged-in member. send() fills
 * the field, idles 600 ms of main-looper time, presses confirm, and accepts the dialog that
 * appears with its right button. An unknown id must leave the screen open and show the server's
 * message as a toast. A member's id must close the screen, show the confirm string, and be stored
 * as Recommender in members.json.
 */
package com.fensatra.membership.smart.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Recommender entry from settings: an unknown id is refused with the server's message, a member's id is kept. */
@RunWith(RobolectricTestRunner.class)
public class RecommenderActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void recommenderMustBeAMember() throws Exception {
        Member.logIn();
        RecommenderActivity a = Robolectric.buildActivity(RecommenderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommenderActivity.class)).setup().get();
        send(a, "nobody99");
        // The refusal text comes back from the server, so the test polls the latest toast instead
        // of checking right after send().
        StandInServer.awaitUntil(() -> "No member has this id.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // After a refusal the screen stays open for a second try, which the next send() relies on.
        assertFalse(a.isFinishing());

        send(a, "young14");
        StandInServer.awaitUntil(a::isFinishing, 5000);
        assertEquals(a.getString(R.string.setting_recommender_confirm), ShadowToast.getTextOfLatestToast());
        assertTrue(Files.readString(server.dataDir().resolve("members.json")).contains("\"Recommender\":\"young14\""));
    }

    /**
     * The 600 ms idle lets delayed main-thread work queued after setText run before confirm is
     * pressed; the confirm click is expected to show a dialog, and its bt_right accepts the entry.
     */
    private static void send(RecommenderActivity a, String id) {
        ((EditText) a.findViewById(R.id.et_recommender)).setText(id);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        a.findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
    }
}
