/*
 * Tests the use history screen for the current month. It rewrites the month prefix of the server's
 * payments file to the present month and restarts the server so the edited file is served. It then
 * signs in, opens the screen, waits for the payment's place to render and checks the day label
 * built from the current year and month.
 */
package com.fensatra.membership.smart.ui.history;

import static org.junit.Assert.assertTrue;

import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class UseHistoryActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The use history shows the member's membership-discounted payment of this month (the server's row moved to this month): place and day. */
    @Test
    public void thisMonthsUses() throws Exception {
        // dataDir holds the JSON files the server answers from, so editing one changes what the
        // server serves after a restart.
        Path payments = server.dataDir().resolve("payments.json");
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        // Replaces every PayDttm value starting with the fixed year and month by the current
        // yyyyMM. Only those six digits change, so each row keeps its day and time.
        Files.write(payments, new String(Files.readAllBytes(payments), "UTF-8").replace("\"PayDttm\": \"202612", "\"PayDttm\": \"" + month).getBytes("UTF-8"));
        server.restart();
        Member.signedIn();
        UseHistoryActivity history = Member.open(UseHistoryActivity.class);
        StandInServer.awaitUntil(() -> Member.texts(history.getWindow().getDecorView()).contains("Morning Bakery"), 30000);
        // The day shows as yy.MM.dd; day 10 comes from the file's row, whose day the rewrite left
        // intact.
        assertTrue(Member.texts(history.getWindow().getDecorView()).contains(new SimpleDateFormat("yy.MM").format(new Date()) + ".10"));
    }
}
