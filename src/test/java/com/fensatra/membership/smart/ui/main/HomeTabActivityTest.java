package com.fensatra.membership.smart.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.dialog.AppCloseDialog;
import com.fensatra.membership.smart.ui.event.EventDetailActivity;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.notice.NoticeActivity;

import uplus.membership.ui.MembershipMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home tab screen a member reaches from the start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void tabsSwitchAndSlideMenuOpensScreens() throws Exception {
        HomeTabActivity activity = home();

        activity.findViewById(R.id.navigation_apptech).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getAppTechFragment().isVisible());
        assertTrue(activity.getHomeFragment().isHidden());
        activity.findViewById(R.id.navigation_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSubscribeFragment().isVisible());
        assertTrue(activity.getAppTechFragment().isHidden());
        activity.findViewById(R.id.navigation_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getHomeFragment().isVisible());

        activity.findViewById(R.id.iv_btn_lnb).performClick();
        // The drawer slides in as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(activity.isOpenLnb());
        activity.getSlideFragment().getView().findViewById(R.id.btn_menu_notice).performClick();
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getBooleanExtra("key_page_move", false));
    }

    @Test
    public void homeWalletCardsOpenTheMembershipScreen() throws Exception {
        HomeTabActivity activity = home();
        RecyclerView cards = activity.getHomeFragment().getView().findViewById(R.id.rv_info);
        shadowOf(Looper.getMainLooper()).idle();
        // A member of status 41: the membership and payment rows.
        assertEquals(2, cards.getAdapter().getItemCount());
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UMembershipActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backClosesTheWalletThenShowsTheCloseBannerAndExits() throws Exception {
        HomeTabActivity activity = home();
        // The first back closes the wallet sheet the home screen opens with.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
        // The second asks the server (VAQ06) for the close banner, which the close popup shows; it opens its event.
        activity.onBackPressed();
        StandInServer.awaitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppCloseDialog, 10000);
        AppCloseDialog close = (AppCloseDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, close.findViewById(R.id.ll_umembers_close_banner).getVisibility());
        close.findViewById(R.id.iv_message).performClick();
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertFalse(activity.isFinishing());
        // The popup's exit button closes the app.
        activity.onBackPressed();
        StandInServer.awaitUntil(() -> ShadowDialog.getLatestDialog() != close && ShadowDialog.getLatestDialog() instanceof AppCloseDialog, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A push for a membership web page (type 52, the benefits) opens it with the membership's token and key (VMQ07). */
    @Test
    public void pushOpensTheMembershipWebScreenWithItsToken() throws Exception {
        Intent push = StartTest.toHome().putExtra("locationType", "10").putExtra("pushType", "52");
        push.removeExtra("key_payment_request_cert_type"); // the member's waiting payment would be answered first
        HomeTabActivity activity = Robolectric.buildActivity(HomeTabActivity.class, push).setup().get();
        Intent[] web = {null};
        StandInServer.awaitUntil(() -> {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (MembershipMainActivity.class.getName().equals(i.getComponent().getClassName())) web[0] = i;
            }
            return web[0] != null;
        }, 20000);
        assertEquals(1, web[0].getIntExtra("linktype", -1));
        assertEquals(32, web[0].getStringExtra("token").length());
        assertEquals(32, web[0].getStringExtra("key").length());
    }

    private static HomeTabActivity home() throws Exception {
        HomeTabActivity activity = Robolectric.buildActivity(HomeTabActivity.class, StartTest.toHome()).setup().get();
        StandInServer.awaitUntil(() -> activity.getHomeFragment() != null && activity.getHomeFragment().isResumed(), 10000);
        return activity;
    }
}
