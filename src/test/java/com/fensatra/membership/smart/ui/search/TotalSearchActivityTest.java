package com.fensatra.membership.smart.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.center.FaqDetailActivity;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class TotalSearchActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** A suggested keyword searches and becomes a recent keyword, which then completes what is typed. */
    @Test
    public void suggestedRecentAndAutocomplete() throws Exception {
        Member.signedIn();
        TotalSearchActivity screen = Member.open(TotalSearchActivity.class);
        View root = screen.getWindow().getDecorView();
        // Suggestions arrive from the server, so the click below must wait until they are drawn.
        StandInServer.awaitUntil(() -> Member.texts(screen.findViewById(R.id.rv_suggestion_keyword)).contains("Cine Town"), 30000);

        Member.click(screen.findViewById(R.id.rv_suggestion_keyword), "Cine Town");
        View results = screen.findViewById(R.id.layout_search_result);
        StandInServer.awaitUntil(() -> results.isShown() && Member.texts(results).contains("Movie ticket 2,000 off"), 30000);
        // The keyword just searched is at the head of the recent list.
        assertEquals("Cine Town", UPreference.getInstance().getRecentKeywordList().getFirst());

        ((EditText) screen.findViewById(R.id.et_search)).setText("cine");
        RecyclerView completions = screen.findViewById(R.id.rv_autocomplete_keyword);
        // The lower-case "cine" yields exactly one completion, the recent "Cine Town", so the
        // matching ignores case.
        StandInServer.awaitUntil(() -> completions.getAdapter().getItemCount() == 1, 30000);
        assertTrue(Member.texts(root).contains("Cine Town"));
    }

    /** More coupons than the result shows: its "show all" opens the more-results screen, which lists them all. */
    @Test
    public void moreResults() throws Exception {
        Member.signedIn();
        TotalSearchActivity screen = Member.open(TotalSearchActivity.class);
        ((EditText) screen.findViewById(R.id.et_search)).setText("e");
        screen.findViewById(R.id.btn_search).performClick();
        View more = screen.findViewById(R.id.btn_show_all_coupon);
        StandInServer.awaitUntil(more::isShown, 30000);
        more.performClick();
        Intent intent = shadowOf(screen.getApplication()).getNextStartedActivity();
        // The coupon section's show-all sends "02" as the search type.
        assertEquals("02", intent.getStringExtra("key_search_type"));

        TotalSearchMoreActivity all = Member.open(TotalSearchMoreActivity.class, intent);
        View list = all.getWindow().getDecorView();
        StandInServer.awaitUntil(() -> Member.texts(list).contains("Bakery 10% off"), 30000);
        assertTrue(Member.texts(list).contains("Americano 1+1"));
        // scrolled page after page to the last: all nine coupons with an "e"
        RecyclerView rows = all.findViewById(R.id.rv_total_listview);
        // Each poll scrolls one view height so the list asks for its next page. The wait ends once
        // all nine coupons have been added.
        StandInServer.awaitUntil(() -> {
            rows.scrollBy(0, rows.getHeight());
            return rows.getAdapter().getItemCount() == 9;
        }, 30000);
    }

    /** A blank keyword is not searched: the screen asks for one. */
    @Test
    public void blankKeywordAsksForOne() throws Exception {
        Member.signedIn();
        TotalSearchActivity screen = Member.open(TotalSearchActivity.class);
        ((EditText) screen.findViewById(R.id.et_search)).setText("   ");
        screen.findViewById(R.id.btn_search).performClick();
        assertEquals(screen.getString(R.string.input_keyword), ShadowToast.getTextOfLatestToast());
        assertTrue(UPreference.getInstance().getRecentKeywordList().isEmpty());
    }

    /** A question of the FAQ is found, and opens its answer. */
    @Test
    public void faqIsFoundAndOpensItsAnswer() throws Exception {
        Member.signedIn();
        TotalSearchActivity screen = Member.open(TotalSearchActivity.class);
        ((EditText) screen.findViewById(R.id.et_search)).setText("password");
        screen.findViewById(R.id.btn_search).performClick();
        View results = screen.findViewById(R.id.layout_search_result);
        StandInServer.awaitUntil(() -> results.isShown() && Member.texts(results).contains("How do I set a payment password?"), 30000);
        Member.click(results, "How do I set a payment password?");
        Intent intent = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(FaqDetailActivity.class.getName(), intent.getComponent().getClassName());

        FaqDetailActivity faq = Member.open(FaqDetailActivity.class, intent);
        StandInServer.awaitUntil(() -> Member.texts(faq.getWindow().getDecorView()).contains("Open Settings, then Password"), 30000);
    }

    /** A second quick tap on a recent keyword's remove button, before the list is drawn again, removes nothing more. */
    @Test
    public void quickSecondRemoveTapRemovesNothingMore() throws Exception {
        Member.signedIn();
        // Seeded before the screen opens, so the recent list shows these two rows.
        UPreference.getInstance().setRecentKeywordList(new LinkedList<>(Arrays.asList("Cine Town", "Bakery")));
        TotalSearchActivity screen = Member.open(TotalSearchActivity.class);
        // The second row holds "Bakery". Both clicks fire without a layout pass between them, so
        // the second click reaches the same row view; the check shows that "Cine Town" stays.
        View remove = ((RecyclerView) screen.findViewById(R.id.rv_recent_keyword)).getChildAt(1).findViewById(R.id.iv_remove);
        remove.performClick();
        remove.performClick();
        assertEquals(Arrays.asList("Cine Town"), UPreference.getInstance().getRecentKeywordList());
    }
}
