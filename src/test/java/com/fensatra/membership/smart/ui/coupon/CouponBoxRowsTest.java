/*
 * Opens the coupon box as a logged-in member and works on rows of its my-coupon list, found by
 * subject name and by whether the price panel shows. A row without a price is taken through
 * iv_issue and its dialog, and it must disappear from both the list and members.json. The date
 * text of a row is checked. A bought row must open CouponDetailActivity with coupon type value 1,
 * and the detail screen must show the coupon's name.
 */
package com.fensatra.membership.smart.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

/** The member's coupons in the coupon box: one taken is deleted, and a bought one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CouponBoxRowsTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Needs a login first. Returns once the list's adapter holds at least one coupon, waiting with
     * the 10000 limit given.
     */
    private static RecyclerView myCoupons() {
        CouponActivity box = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)).setup().get();
        RecyclerView list = box.findViewById(R.id.rcv_my_coupon);
        StandInServer.awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        return list;
    }

    /** The row of the coupon with this name, a bought one (with its price) or not. */
    private static View row(RecyclerView list, String name, boolean bought) {
        // The list is laid out 8000 high so every row gets a view holder.
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // such positions are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            TextView subject = h == null ? null : h.itemView.findViewById(R.id.tv_coupon_row_subject);
            // A visible li_price marks a bought coupon. The first row matching both the name and
            // the kind is returned, or null when none does, and the deletion wait relies on that
            // null.
            if (subject != null && name.contentEquals(subject.getText())
                    && (h.itemView.findViewById(R.id.li_price).getVisibility() == View.VISIBLE) == bought) return h.itemView;
        }
        return null;
    }

    @Test
    public void aTakenCouponIsDeleted() throws Exception {
        Member.login();
        RecyclerView list = myCoupons();
        row(list, "Americano 1+1", false).findViewById(R.id.iv_issue).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        StandInServer.awaitUntil(() -> row(list, "Americano 1+1", false) == null, 10000);
        // The coupon must also be gone from members.json, checked through the K1001A string.
        assertFalse(Files.readString(server.dataDir().resolve("members.json")).contains("K1001A"));
    }

    @Test
    public void aCouponRowShowsItsOwnDates() throws Exception {
        Member.login();
        TextView dates = row(myCoupons(), "Americano 1+1", false).findViewById(R.id.tv_coupon_row_date);
        assertEquals("2026.01.01 ~ 2099.12.31", dates.getText().toString());
    }

    @Test
    public void aBoughtCouponOpensItsDetail() throws Exception {
        Member.login();
        RecyclerView list = myCoupons();
        row(list, "Americano 1+1", true).findViewById(R.id.li_row).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Bought coupons are opened with key_coupon_type_value 1; the 0 default of getIntExtra
        // would show that the extra was missing.
        assertEquals(1, open.getIntExtra("key_coupon_type_value", 0));
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, open).setup().get();
        TextView expiry = detail.findViewById(R.id.tv_expirydate);
        StandInServer.awaitUntil(() -> expiry.getText().length() > 0, 10000);
        assertEquals("Americano 1+1", ((TextView) detail.findViewById(R.id.tv_actionbar_title)).getText().toString());
    }
}
