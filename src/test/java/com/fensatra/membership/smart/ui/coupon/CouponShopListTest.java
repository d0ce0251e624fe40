package com.fensatra.membership.smart.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coupon shop's brand and theme lists, as the category and theme screens open them, paged to their ends. */
@RunWith(RobolectricTestRunner.class)
public class CouponShopListTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void brandCouponsArePagedToTheEnd() throws Exception {
        Member.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponShopBrandCouponListActivity.class)
                .putExtra("key_brand_id", "B100").putExtra("key_title", "Cafe Bean").putExtra("key_category_name", "Cafe");
        CouponShopBrandCouponListActivity screen = Robolectric.buildActivity(CouponShopBrandCouponListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_brand_coupon_list);

        // Five coupons on sale at the brand, three a page: the second page follows once the first is shown.
        StandInServer.awaitUntil(() -> list.getAdapter().getItemCount() == 5, 10000);
        // At the end nothing more is asked for, however far the list scrolls.
        list.scrollBy(0, 10000);
        long end = System.currentTimeMillis() + 1000;
        StandInServer.awaitUntil(() -> System.currentTimeMillis() > end, 3000);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void themeCouponsArePagedToTheEnd() throws Exception {
        Member.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponShopThemeDetailActivity.class)
                .putExtra("key_theme_id", "TH01").putExtra("key_theme_name", "Coffee break");
        CouponShopThemeDetailActivity screen = Robolectric.buildActivity(CouponShopThemeDetailActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_theme_detail_list);
        // Six coupons of the theme on sale, three a page.
        StandInServer.awaitUntil(() -> list.getAdapter().getItemCount() == 6, 10000);
    }
}
