/*
 * Opens CouponActivity on its third tab and follows two paths into brand screens. The first test
 * waits for the weekly hot brand tabs and the member's name, then opens the weekly hot list from
 * the intent the box started. It checks that the list reaches five items and grows no further
 * after a scroll. The second test taps a category by its text and builds
 * CouponShopBrandListActivity from the started intent. It switches categories through the header
 * row inside the list, then opens a brand's coupon list. Each screen is built from the intent the
 * previous one started, so that intent's extras are checked before the next screen is made.
 */
package com.fensatra.membership.smart.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The coupon shop tab's weekly hot brands (a brand's coupons paged to the end) and its brands by
 * category (switched in the list's own header; a category without brands shows the empty mark).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponShopBrandsTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Index 2 is the third tab of tl_coupon. The caller must log in before this builds the
     * activity.
     */
    private static CouponActivity shopTab() {
        CouponActivity box = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)).setup().get();
        ((TabLayout) box.findViewById(R.id.tl_coupon)).getTabAt(2).select();
        return box;
    }

    /** The text view showing the given text under root. */
    private static View text(View root, String text) {
        // findViewsWithText appends every view whose text matches, so the first match is returned,
        // or null when nothing matched.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void layout(RecyclerView list) {
        // A fixed 1080 by 4000 layout binds the first rows, so findViewHolderForAdapterPosition
        // returns holders for them instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void weeklyHotBrandsCouponsArePagedToTheEnd() throws Exception {
        Member.login();
        CouponActivity box = shopTab();
        TabLayout brands = box.findViewById(R.id.tl_coupon_detail_bottom);
        // The brands with a weekly hot coupon; the shop greets the member by name.
        StandInServer.awaitUntil(() -> brands.getTabCount() == 2, 10000);
        TextView name = box.findViewById(R.id.tv_username);
        StandInServer.awaitUntil(() -> "Kim Minsu".contentEquals(name.getText()), 10000);
        // The first tab's brand is the one whose id, B100, the weekly hot tap then sends and whose
        // name becomes the next screen's title.
        assertEquals("Cafe Bean", brands.getTabAt(0).getText().toString());

        box.findViewById(R.id.li_weekly_hot_brand).performClick();
        Intent more = shadowOf(box).getNextStartedActivity();
        assertEquals("B100", more.getStringExtra("key_brand_id"));
        CouponShopWeeklyHotBrandListActivity screen = Robolectric.buildActivity(CouponShopWeeklyHotBrandListActivity.class, more).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_weekly_hot_brand_list);
        // Five coupons of the brand on sale, three a page; the title is the brand's name.
        StandInServer.awaitUntil(() -> list.getAdapter().getItemCount() == 5, 10000);
        assertEquals("Cafe Bean", ((TextView) screen.findViewById(R.id.tv_actionbar_title)).getText().toString());
        // The scroll reaches the list's end. The wait after it only turns true once a second has
        // passed, giving any further page request time to arrive before the count is checked
        // again.
        list.scrollBy(0, 10000);
        long end = System.currentTimeMillis() + 1000;
        StandInServer.awaitUntil(() -> System.currentTimeMillis() > end, 3000);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryBrandsAreSwitchedInTheList() throws Exception {
        Member.login();
        CouponActivity box = shopTab();
        View root = box.getWindow().getDecorView();
        StandInServer.awaitUntil(() -> text(root, "Culture") != null, 10000);
        text(root, "Culture").performClick();
        Intent category = shadowOf(box).getNextStartedActivity();
        // Tapping the category's text starts the brand list with that category's id.
        assertEquals("05", category.getStringExtra("key_category_id"));

        CouponShopBrandListActivity screen = Robolectric.buildActivity(CouponShopBrandListActivity.class, category).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        // The category's header row, then its one brand.
        StandInServer.awaitUntil(() -> list.getAdapter().getItemCount() == 2, 10000);
        layout(list);
        // Position 0 holds the category header, so the only brand is at position 1.
        assertEquals("Cine Town", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_brand_name)).getText().toString());

        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // Taps half a second apart at least, as the screen takes them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        text(header, "Convenience store").performClick();
        // The category without brands leaves a single row, and that row carries the empty mark.
        StandInServer.awaitUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
        layout(list);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.li_empty).getVisibility());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The list was rebuilt, so the category text is looked up again in the current holder at
        // position 0 instead of in the earlier header view.
        text(list.findViewHolderForAdapterPosition(0).itemView, "Cafe").performClick();
        StandInServer.awaitUntil(() -> list.getAdapter().getItemCount() == 2, 10000);
        layout(list);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After another second has passed, tapping the brand row's background starts the brand's
        // coupon list with its id.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_brand_bg).performClick();
        Intent coupons = shadowOf(screen).getNextStartedActivity();
        assertEquals(CouponShopBrandCouponListActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("B100", coupons.getStringExtra("key_brand_id"));
    }
}
