/*
 * Opens the coupon box with key_page_move set and visits its three tabs in order. My coupons must
 * load first. The free coupon tab must then show one coupon in a CouponUplusAdapter list, and the
 * coupon shop tab must fill two theme rows and seven hot products.
 */
package com.fensatra.membership.smart.ui.coupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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

/** The coupon box as the menu opens it: my coupons, then the free coupon and coupon shop tabs. */
@RunWith(RobolectricTestRunner.class)
public class CouponBoxTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The list in the screen that the given adapter type fills. */
    static RecyclerView list(View root, Class<?> adapter) {
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void myFreeAndShopTabs() throws Exception {
        Member.login();
        CouponActivity box = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("key_page_move", true)).setup().get();
        // The decor view is searched so the tab's list is found wherever it sits in the window.
        View root = box.getWindow().getDecorView();
        RecyclerView mine = box.findViewById(R.id.rcv_my_coupon);
        StandInServer.awaitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() > 0, 10000);

        TabLayout tabs = box.findViewById(R.id.tl_coupon);
        tabs.getTabAt(1).select();
        // The membership's own free coupons: the one there is.
        StandInServer.awaitUntil(() -> list(root, CouponUplusAdapter.class) != null
                && list(root, CouponUplusAdapter.class).getAdapter().getItemCount() == 1, 10000);

        // Tab 2 is the coupon shop; each of its two lists is waited for on its own, by id.
        tabs.getTabAt(2).select();
        RecyclerView themes = box.findViewById(R.id.rcv_coupon_theme);
        StandInServer.awaitUntil(() -> themes.getAdapter() != null && themes.getAdapter().getItemCount() == 2, 10000);
        RecyclerView hot = box.findViewById(R.id.rcv_hot_product);
        StandInServer.awaitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 7, 10000);
        assertEquals(7, hot.getAdapter().getItemCount());
    }
}
