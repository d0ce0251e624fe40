/*
 * Checks buying and cancelling shop coupons against the StandInServer data. Screens are built
 * straight from intents that carry coupon ids and keys, and StandInServer.awaitUntil waits for
 * loaded data before views are read. The cancel flows confirm a dialog's right button, then read
 * members.json through refunded to see the order's ContentStatus change. The helpers boughtRows
 * and order build and lay out the bought list and a bought coupon's detail. The last test works
 * the bought list's filter dialog and checks the header against the string array resource.
 */
package com.fensatra.membership.smart.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** Buying a shop coupon (its detail, then the store's apply page) and a bought coupon's detail and cancel. */
@RunWith(RobolectricTestRunner.class)
public class CouponShopBuyTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Matches across newlines, because of (?s), the given GiftUCouponKey followed by ContentStatus
     * 50 inside the same JSON object, since [^}]* stops at the first closing brace. The status
     * must come after the key for a match. An unreadable file counts as not refunded, so a polling
     * caller just keeps waiting.
     */
    private boolean refunded(String key) {
        try {
            return Files.readString(server.dataDir().resolve("members.json"))
                    .matches("(?s).*\"GiftUCouponKey\":\"" + key + "\"[^}]*\"ContentStatus\":\"50\".*");
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Test
    public void buyOpensTheStorePageAndABoughtCouponIsCancelled() throws Exception {
        Member.login();
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), CouponShopDetailActivity.class).putExtra("key_coupon_id", "CP1004");
        CouponShopDetailActivity shop = Robolectric.buildActivity(CouponShopDetailActivity.class, detail).setup().get();
        TextView name = shop.findViewById(R.id.tv_coupon_name);
        // The name appears only once the coupon has loaded, so buy is tapped after that.
        StandInServer.awaitUntil(() -> "Cafe latte".contentEquals(name.getText()), 10000);

        shop.findViewById(R.id.icbtn_buying).performClick();
        // The store page is started only after a further asynchronous step, so the test peeks
        // until an intent exists and then takes it.
        StandInServer.awaitUntil(() -> shadowOf(shop).peekNextStartedActivity() != null, 10000);
        Intent apply = shadowOf(shop).getNextStartedActivity();
        assertEquals(StoreCouponApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("B100", apply.getStringExtra("key_store_id"));
        assertEquals("1", apply.getStringExtra("key_store_apply_type"));

        // The bought list (newest first, behind a header row) opens a bought coupon's detail.
        CouponShopBuyListActivity bought = Robolectric.buildActivity(CouponShopBuyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponShopBuyListActivity.class)).setup().get();
        RecyclerView list = boughtRows(bought);
        // With the header at position 0, position 2 is the second of the two orders, and its key
        // is passed on as key_coupon_key.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.li_row).performClick();
        Intent open = shadowOf(bought).getNextStartedActivity();
        assertEquals("G1001A", open.getStringExtra("key_coupon_key"));

        CouponShopBuyingDetailActivity order = Robolectric.buildActivity(CouponShopBuyingDetailActivity.class, open).setup().get();
        TextView orderNo = order.findViewById(R.id.tv_coupon_order_number);
        StandInServer.awaitUntil(() -> "OD20261201001".contentEquals(orderNo.getText()), 10000);
        // The number is shown with its middle group masked, and trim() ignores whitespace around
        // the displayed text.
        assertEquals("9123 - **** - 8901", ((TextView) order.findViewById(R.id.tv_coupon_number)).getText().toString().trim());
        order.findViewById(R.id.bt_purchase_cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The right button confirms the cancel, which is what sends it.
        confirm.findViewById(R.id.bt_right).performClick();
        // The order is refunded at the server, and the app syncs the member's bought coupons again.
        StandInServer.awaitUntil(() -> refunded("G1001A"), 10000);
        String done = order.getString(R.string.coupon_purchase_cancel_success);
        // The success text shows in a later dialog. The wait checks the newest dialog for a
        // tv_message holding it, and the null check keeps the cast away from a dialog without that
        // view.
        StandInServer.awaitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                && done.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText()), 10000);
    }

    /** A coupon no longer on sale shows no detail; tapping buy then opens nothing. */
    @Test
    public void buyOnACouponNoLongerOnSaleOpensNothing() throws Exception {
        Member.login();
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), CouponShopDetailActivity.class).putExtra("key_coupon_id", "CP1008");
        CouponShopDetailActivity shop = Robolectric.buildActivity(CouponShopDetailActivity.class, detail).setup().get();
        // An off-sale coupon gives nothing to wait for on screen. The condition only turns true
        // after a second, which lets the detail request finish before buy is tapped.
        long end = System.currentTimeMillis() + 1000;
        StandInServer.awaitUntil(() -> System.currentTimeMillis() > end, 3000);
        shop.findViewById(R.id.icbtn_buying).performClick();
        assertEquals(null, shadowOf(shop).peekNextStartedActivity());
    }

    /**
     * Builds the detail screen for the given order key with coupon CP1001 and returns only once
     * its cancel button is shown, so callers can tap it at once.
     */
    private static CouponShopBuyingDetailActivity order(String key) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CouponShopBuyingDetailActivity.class)
                .putExtra("key_coupon_id", "CP1001").putExtra("key_coupon_key", key);
        CouponShopBuyingDetailActivity order = Robolectric.buildActivity(CouponShopBuyingDetailActivity.class, open).setup().get();
        StandInServer.awaitUntil(() -> order.findViewById(R.id.bt_purchase_cancel).isShown(), 10000);
        return order;
    }

    /** An order still shown as cancellable on a second screen, cancelled on the first meanwhile: its cancel is refused with the reason. */
    @Test
    public void aCancelNoLongerPossibleIsRefused() throws Exception {
        Member.login();
        // Both screens finish loading while the order can still be cancelled, before either cancel
        // is sent.
        CouponShopBuyingDetailActivity first = order("G1001A"), second = order("G1001A");
        first.findViewById(R.id.bt_purchase_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        StandInServer.awaitUntil(() -> refunded("G1001A"), 10000);

        // The second screen still shows its cancel button from its earlier load, and the server's
        // refusal comes back as a toast with the reason.
        second.findViewById(R.id.bt_purchase_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        StandInServer.awaitUntil(() -> "This order can no longer be cancelled.".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** The bought list's filter: the entry confirmed in its dialog is the one its header shows. */
    @Test
    public void boughtListFilterShowsTheEntryPicked() throws Exception {
        Member.login();
        CouponShopBuyListActivity bought = Robolectric.buildActivity(CouponShopBuyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponShopBuyListActivity.class)).setup().get();
        RecyclerView list = boughtRows(bought);
        // The filter dropdown lives in the header row at position 0 and starts on the first name
        // of the array.
        ButtonDropDown filter = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.drop_coupon);
        String[] names = bought.getResources().getStringArray(R.array.array_coupon_shop_buy_list_name);
        assertEquals(names[0], filter.getText());

        filter.performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        ((ListView) pick.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        pick.findViewById(R.id.bt_right).performClick();
        assertEquals(names[1], filter.getText());
    }

    /** The bought list's rows once its three orders have come, laid out on a phone's screen. */
    private static RecyclerView boughtRows(CouponShopBuyListActivity bought) {
        RecyclerView list = bought.findViewById(R.id.rcv_buy_list);
        // Three rows means the header plus two orders. The layout after the wait binds holders so
        // tests can fetch rows by position.
        StandInServer.awaitUntil(() -> list.getAdapter().getItemCount() == 3, 10000);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
