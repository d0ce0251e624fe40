/*
 * Signs the member in, opens the notice list and waits for a notice's title and date to show, then
 * opens one notice's detail by its id and checks the full text once it has loaded.
 */
package com.fensatra.membership.smart.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The notice list shows the server's notices; a notice's detail shows its text. */
    @Test
    public void listAndDetail() throws Exception {
        Member.signedIn();
        NoticeActivity list = Member.open(NoticeActivity.class);
        // The condition is a lambda, so every check walks the window's view tree again until the
        // title is among the shown texts.
        StandInServer.awaitUntil(() -> Member.texts(list.getWindow().getDecorView()).contains("Service hours over the holidays"), 30000);
        assertTrue(Member.texts(list.getWindow().getDecorView()).contains("2026.11.20")); // a notice shows its own date

        Intent intent = new Intent(list, NoticeDetailActivity.class);
        // N0001 is the id sent under key_notice_id, and the text checked below is that notice's.
        intent.putExtra("key_notice_id", "N0001");
        NoticeDetailActivity detail = Member.open(NoticeDetailActivity.class, intent);
        TextView contents = detail.findViewById(R.id.tv_contents);
        StandInServer.awaitUntil(() -> contents.getText().length() > 0, 30000);
        assertEquals("The customer centre is closed on public holidays.", contents.getText().toString());
    }
}
