/*
 * Checks the monthly usage detail screen. After signing in, TelecomActivityTest.toNovember2026
 * moves the screen to November 2026, btn_recipient is clicked, and the test waits for the
 * partner-points text. The calendar arrows then step through the months, and the outcome is read
 * from the text gathered under the decor view and from the layouts shown. One test walks forward
 * to the running month; the other takes the server down and steps back a month.
 */
package com.fensatra.membership.smart.ui.telecom;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TelecomUseDetailActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** A settled month's discount: the ad and event points asked for and the partner points; the running month is not settled yet. */
    @Test
    public void monthsDiscount() throws Exception {
        Member.signedIn();
        TelecomUseDetailActivity screen = Member.open(TelecomUseDetailActivity.class);
        View root = screen.getWindow().getDecorView();
        TelecomActivityTest.toNovember2026(screen);
        screen.findViewById(R.id.btn_recipient).performClick();
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Partner points converted"), 30000);
        // Both amounts must show for the settled month: 800원 and 1,200원.
        assertTrue(Member.texts(root).contains("800원") && Member.texts(root).contains("1,200원"));

        while (screen.findViewById(R.id.cal_right_btn).isEnabled()) screen.findViewById(R.id.cal_right_btn).performClick();
        StandInServer.awaitUntil(() -> screen.findViewById(R.id.charged_not_yet_layout).isShown(), 30000);
    }

    /** A month asked while the server is down no longer lists the month before. */
    @Test
    public void monthAskedWhileTheServerIsDown() throws Exception {
        Member.signedIn();
        TelecomUseDetailActivity screen = Member.open(TelecomUseDetailActivity.class);
        View root = screen.getWindow().getDecorView();
        TelecomActivityTest.toNovember2026(screen);
        screen.findViewById(R.id.btn_recipient).performClick();
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Partner points converted"), 30000);

        // The count is taken before the failure, so only a toast raised by the failed request
        // passes the wait below.
        int toasts = ShadowToast.shownToastCount();
        // The server goes down before the click, so the request for the earlier month fails.
        server.down();
        screen.findViewById(R.id.cal_left_btn).performClick();
        StandInServer.awaitUntil(() -> ShadowToast.shownToastCount() > toasts, 30000);
        // The previous month's partner text must be cleared from the screen, not left over from
        // the earlier response.
        StandInServer.awaitUntil(() -> !Member.texts(root).contains("Partner points converted"), 30000);
    }
}
