/*
 * Exercises the free-coupon part of CouponActivity, opened with the key_move and
 * key_move_freecoupon_tab extras. The first test finds the coupon list by its adapter type through
 * CouponBoxTest.list and taps the region picker. It then runs CouponReceiveLocationSelectActivity
 * on the started intent, feeds that result back to the box and checks which coupons show. The
 * other two tests read CouponReceiveFragment.getCurrentTabName. One reads it after tab taps, with
 * the member status changed before the activity is built. The other reads it after the activity is
 * destroyed before a one-second delayed tab move. Member.login precedes building the activity in
 * each test.
 */
package com.fensatra.membership.smart.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Free coupons by region: the coupon box's region tab, a region picked in the region list, that region's coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponReceiveRegionTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The row of the list showing this text (in the given text view), laid out tall enough to hold every row. */
    private static View row(RecyclerView list, int textId, String text) {
        // Lays the list out at 1080 by 8000 so RecyclerView binds rows for that whole height. Only
        // bound children are searched, so a row beyond that height comes back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows whose layout lacks the given view id yield null here and are skipped.
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        // Null means no bound row shows the text; callers use it both to wait for a row and to
        // assert a row is absent.
        return null;
    }

    @Test
    public void regionPickedListsItsCoupons() throws Exception {
        Member.login();
        CouponActivity box = Robolectric.buildActivity(CouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("key_move", 1).putExtra("key_move_freecoupon_tab", 2)).setup().get();
        View root = box.getWindow().getDecorView();
        // The list may not exist right after setup, so the test waits until a RecyclerView with
        // that adapter type can be found under the decor view.
        StandInServer.awaitUntil(() -> CouponBoxTest.list(root, CouponReceiveLocationAdapter.class) != null, 10000);
        RecyclerView coupons = CouponBoxTest.list(root, CouponReceiveLocationAdapter.class);
        // Layout is forced so the row holding li_select_location is bound and can be found and
        // clicked.
        coupons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        coupons.layout(0, 0, 1080, 4000);
        coupons.findViewById(R.id.li_select_location).performClick();
        // The box starts the region picker for a result. The same intent builds the picker and
        // later routes its result back through receiveResult.
        Intent pick = shadowOf(box).getNextStartedActivityForResult().intent;

        CouponReceiveLocationSelectActivity regions = Robolectric.buildActivity(CouponReceiveLocationSelectActivity.class, pick).setup().get();
        RecyclerView regionList = regions.findViewById(R.id.rcv_location);
        // The region row may sit inside a closed group. Tapping the group's title opens it, and
        // idling the main looper lets the list rebind before the second search.
        if (row(regionList, R.id.tv_loc, "서면") == null) row(regionList, R.id.tv_title, "부산/경남").performClick();
        ShadowLooper.idleMainLooper();
        row(regionList, R.id.tv_loc, "서면").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(regions).getResultCode());
        // The picker's own result intent is delivered to the box as if that activity had returned
        // it.
        shadowOf(box).receiveResult(pick, Activity.RESULT_OK, shadowOf(regions).getResultIntent());

        // The region's shops: only Morning Bakery is near, with its two coupons.
        StandInServer.awaitUntil(() -> row(coupons, R.id.tv_coupon_row_subject, "Bakery 10% off") != null
                && row(coupons, R.id.tv_coupon_row_subject, "Free cookie") != null, 10000);
        // A coupon from outside the picked region must not be listed.
        assertEquals(null, row(coupons, R.id.tv_coupon_row_subject, "Americano 1+1"));
    }

    /** A member of status 46 has no own-coupon tab: the partner and location tabs, tapped, are named for themselves. */
    @Test
    public void withoutTheOwnCouponTabEachTabTappedIsNamedForItself() throws Exception {
        Member.login();
        // The status is set after login and before the activity is built, so the box sees it when
        // it creates its tabs.
        UPreference.getInstance().setMemberStatus("46");
        CouponActivity box = Robolectric.buildActivity(CouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("key_move", 1).putExtra("key_move_freecoupon_tab", 2)).setup().get();
        // The fragment is looked up by type among the activity's fragments, and get() throws if
        // there is none.
        CouponReceiveFragment receive = (CouponReceiveFragment) box.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CouponReceiveFragment).findFirst().get();
        String partner = box.getString(R.string.coupon_partner), location = box.getString(R.string.coupon_location_type);
        // The location tab becomes current once the opening tab move has run, so the test waits
        // for that name before tapping anything.
        StandInServer.awaitUntil(() -> location.equals(receive.getCurrentTabName()), 10000);

        ArrayList<View> tab = new ArrayList<>();
        View tabs = receive.getView().findViewById(R.id.tab_button_layout);
        // findViewsWithText appends its matches to the list, so the first match is tapped and the
        // list is cleared before the next search.
        tabs.findViewsWithText(tab, partner, View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        assertEquals(partner, receive.getCurrentTabName());
        tab.clear();
        tabs.findViewsWithText(tab, location, View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        assertEquals(location, receive.getCurrentTabName());
    }

    /** The coupon box closed within a second of opening: the free-coupon tab's delayed tab move is let go. */
    @Test
    public void closedWithinASecondTheDelayedTabMoveIsLetGo() throws Exception {
        Member.login();
        ActivityController<CouponActivity> box = Robolectric.buildActivity(CouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("key_move", 1).putExtra("key_move_freecoupon_tab", 2)).setup();
        CouponReceiveFragment receive = (CouponReceiveFragment) box.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CouponReceiveFragment).findFirst().get();
        // The activity is taken all the way to destroyed right after setup. Then advancing the
        // main looper by one second runs whatever was posted with that delay.
        box.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // An empty name shows that no tab was selected by the delayed move after destruction.
        assertEquals("", receive.getCurrentTabName());
    }
}
