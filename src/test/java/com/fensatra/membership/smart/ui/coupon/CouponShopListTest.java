package com.fensatra.membership.smart.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

    /** The texts of the list's rows, laid out as on a phone's screen. */
    private static String rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return com.fensatra.membership.smart.ui.partner.Member.texts(list);
    }

    /** By amount: the coupons on sale whose price paid is in the chosen range; another range replaces them. */
    @Test
    public void couponsByAmount() throws Exception {
        Member.login();
        CouponThemeActivity screen = Robolectric.buildActivity(CouponThemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponThemeActivity.class)).setup().get();
        ((ViewPager) screen.findViewById(R.id.vp_coupon_theme)).setCurrentItem(1);
        View page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof CouponThemeAmountFragment) page = f.getView();
        View list = page.findViewById(R.id.list);
        StandInServer.awaitUntil(() -> rows(list).contains("Iced tea"), 10000);
        String under5000 = rows(list);
        assertTrue(under5000, under5000.contains("Americano 1+1") && under5000.contains("Cafe latte") && !under5000.contains("Cheese cake"));

        com.fensatra.membership.smart.ui.partner.Member.click(list, screen.getResources().getStringArray(R.array.array_coupon_theme_amount)[1]);
        StandInServer.awaitUntil(() -> rows(list).contains("Cheese cake"), 10000);
        String upTo10000 = rows(list);
        assertTrue(upTo10000, upTo10000.contains("Bakery 10% off") && upTo10000.contains("Cafe Bean gift card 10,000"));
        assertFalse(upTo10000, upTo10000.contains("Iced tea"));
    }
}
