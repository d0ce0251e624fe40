/*
 * Opens partner cards the member already holds straight from the local database and checks the
 * tabs of the detail pager. The card helper builds the detail screen from the stored row. The tab
 * helper selects a page and returns only that pager's shown texts. One test reads the guide and
 * notice tabs after Member.signedIn. The other signs in with another phone number and compares the
 * history tab of three kinds of card.
 */
package com.fensatra.membership.smart.ui.partner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.main.StartTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;

/** The tabs of a partner membership the member holds: its usage guide, its notices and its usage history by the card's kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PartnerCardTabsTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The card's page as a card link opens it (util/DisplayUtil): the member's stored card. */
    private static PartnerDetailActivity card(String cardId) {
        // rows.get(0) throws when the card is not stored, so a sign-in that stores the member's
        // cards must come before any call.
        List<HashMap<String, String>> rows = DatabaseManager.getSingleton(RuntimeEnvironment.getApplication()).requestDataBase(RequestTypeDb.readMembership, cardId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartnerDetailActivity.class)
                .putExtra("key_o_membership_data", new MembershipData(rows.get(0), RequestTypeDb.readMembership));
        return Member.open(PartnerDetailActivity.class, intent);
    }

    private static String tab(PartnerDetailActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.vp_partner_detail_pager);
        // Pages may come after the screen opens, so the helper first waits for a page at index.
        // Idling the looper after setCurrentItem lets that page draw before its texts are read.
        StandInServer.awaitUntil(() -> pager.getAdapter().getCount() > index, 30000);
        pager.setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        return Member.texts(pager);
    }

    @Test
    public void usageGuideAndNotices() throws Exception {
        Member.signedIn();
        PartnerDetailActivity screen = card("CAFE01");
        View root = screen.getWindow().getDecorView();
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Show the card's barcode at the counter before you pay. 10% comes off every drink."), 30000);

        // Called only to switch to the notices tab; the texts are read from the whole window
        // afterwards.
        tab(screen, 1);
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Winter drinks are here"), 30000);
        String notices = Member.texts(root);
        // indexOf gives -1 for an absent title, so the order check also fails if the second notice
        // is missing. The collected texts serve as the failure message.
        assertTrue(notices, notices.indexOf("Winter drinks are here") < notices.indexOf("Cafe Bean opens in Gangnam") && notices.contains("26.12.05"));
        assertTrue(Member.click(root, "Winter drinks are here"));
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Try the new winter drinks with 10% off."), 30000);
    }

    /** The history tab: an airline card's mileage and its family's (VMQ25), another's mileage by the year it expires (VMQ37), a partner's own point page (VIA13). */
    @Test
    public void usageHistoryByCardKind() throws Exception {
        StartTest.toHome("01044440044");
        PartnerDetailActivity sky = card("SKY01");
        // tab runs inside the condition, so each check selects the tab again and reads fresh
        // texts. texts() ends each TextView with a newline, hence the newlines between the label
        // and the values.
        StandInServer.awaitUntil(() -> tab(sky, 2).contains(sky.getString(R.string.asiana_remain) + "\n1000\n4000\n5000\n"), 30000);

        PartnerDetailActivity jet = card("JET01");
        StandInServer.awaitUntil(() -> tab(jet, 2).contains("2027\n2000\n" + jet.getString(R.string.koreanair_expiration_date_lifetime) + "\n700\n"), 30000);

        PartnerDetailActivity points = card("PNT01");
        tab(points, 2);
        WebView page = points.findViewById(R.id.webview);
        // String.valueOf turns a null URL, before any page has loaded, into "null", so the check
        // fails instead of throwing.
        StandInServer.awaitUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("?cardNo=5500444400005555&otp="), 30000);
    }
}
