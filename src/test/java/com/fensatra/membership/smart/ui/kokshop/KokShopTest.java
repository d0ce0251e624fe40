package com.fensatra.membership.smart.ui.kokshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.mall.BrandShoppingActivity;
import com.lanleno.android.draggablepanelview.DraggablePanelView;
import com.lanleno.android.draggablepanelview.vo.ViewState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

/** The kok shop from brand shopping: its web page for this member, and the page's JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
public class KokShopTest {

    @Rule
    public StandInServer server = new StandInServer();

    private static void js(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Signed in, the brand shopping screen's kok menu tapped: the intent that it starts. */
    private static Intent kokMenuIntent() throws Exception {
        Member.login();
        BrandShoppingActivity shopping = Robolectric.buildActivity(BrandShoppingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandShoppingActivity.class)).setup().get();
        shopping.findViewById(R.id.btn_kok_menu).performClick();
        StandInServer.awaitUntil(() -> shadowOf(shopping).peekNextStartedActivity() != null, 10000);
        return shadowOf(shopping).getNextStartedActivity();
    }

    @Test
    public void shopPageAndBridge() throws Exception {
        Intent open = kokMenuIntent();
        assertEquals(KokShopConstant.KOK_SHOP_ENTER, open.getStringExtra("key_kok_shop_target_type"));

        KokShopActivity kok = Robolectric.buildActivity(KokShopActivity.class, open).setup().get();
        WebView web = kok.findViewById(R.id.kokshop_webview);
        // The frame of the shop's page fills the room below the action bar.
        assertTrue(kok.findViewById(R.id.main_frame).getHeight() > 0);
        String main = shadowOf(web).getLastLoadedUrl();
        assertTrue(main, main.startsWith("http://127.0.0.1:18090?mbrId=member01&grade=VIP&liveYn=Y"));

        Object bridge = shadowOf(web).getJavascriptInterface("android");
        js(bridge, "MoveUkokProductPage", "P100");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/m/product/?liveYn=Y&mbrId=member01&grade=VIP&productId=P100"));
        js(bridge, "KokMembersPageClose");
        assertTrue(kok.isFinishing());
    }

    /** The page's live stream, shrunk to the panel when the page then opens a product: the panel lays out its own container, not its parent. */
    @Test
    public void liveStreamShrinksToThePanel() throws Exception {
        KokShopActivity kok = Robolectric.buildActivity(KokShopActivity.class, kokMenuIntent()).setup().get();
        Object bridge = shadowOf((WebView) kok.findViewById(R.id.kokshop_webview)).getJavascriptInterface("android");

        js(bridge, "MoveGripLivePage", KokShopActivity.getMembersServer() + "/kok/live/stream.do?contentId=L1");
        js(bridge, "MoveUkokProductPage", "P100");
        assertEquals(ViewState.PANEL_VIEW_MODE, ((DraggablePanelView) kok.findViewById(R.id.draggablePanelView)).getViewState());
    }

    /** A live page on a host that is not the app's own gets no stream panel with the member's id; the app's own live page still does. */
    @Test
    public void liveStreamOnlyFromTheAppsHosts() throws Exception {
        KokShopActivity kok = Robolectric.buildActivity(KokShopActivity.class, kokMenuIntent()).setup().get();
        Object bridge = shadowOf((WebView) kok.findViewById(R.id.kokshop_webview)).getJavascriptInterface("android");
        WebView stream = kok.findViewById(R.id.streaming_web_view);

        js(bridge, "MoveGripLivePage", "https://live.example.com/stream.do?contentId=L1");
        assertFalse(String.valueOf(shadowOf(stream).getLastLoadedUrl()).contains("memberId="));
        js(bridge, "MoveGripLivePage", KokShopActivity.getMembersServer() + "/kok/live/stream.do?contentId=L1");
        assertTrue(shadowOf(stream).getLastLoadedUrl().endsWith("/kok/live/stream.do?contentId=L1&memberId=member01"));
    }

    /** An image host of the shop page that can't be found leaves the page open: no error dialog that closes the shop. */
    @Test
    public void missingImageHostKeepsTheShop() throws Exception {
        KokShopActivity kok = Robolectric.buildActivity(KokShopActivity.class, kokMenuIntent()).setup().get();
        WebView web = kok.findViewById(R.id.kokshop_webview);
        int dialogs = ShadowDialog.getShownDialogs().size();

        Member.failImage(web, "http://img.shop.invalid/p100.png");
        ShadowLooper.idleMainLooper();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
