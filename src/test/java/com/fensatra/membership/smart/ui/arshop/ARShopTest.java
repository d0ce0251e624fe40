package com.fensatra.membership.smart.ui.arshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
import org.robolectric.shadows.ShadowLooper;

/** The AR shop web screen as the home menu opens it: the shop page for this phone, a partner page in a new screen, and the page's exit link. */
@RunWith(RobolectricTestRunner.class)
public class ARShopTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void shopPageLinksAndExit() throws Exception {
        Member.login();
        ARShopActivity shop = Robolectric.buildActivity(ARShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ARShopActivity.class)).setup().get();
        WebView web = shop.findViewById(R.id.arshop_webview);
        // The start page is the server's arshop/main.do at the configured loopback port, with an
        // sid parameter appended.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:18090/arshop/main.do?sid="));

        WebViewClient client = shadowOf(web).getWebViewClient();
        String partner = "https://m.hnsmall.com/goods/view?goods_code=100";
        assertTrue(client.shouldOverrideUrlLoading(web, partner));
        // The partner link starts an intent instead of loading in place; building an activity from
        // that intent shows the new screen loads the partner URL itself.
        Intent page = shadowOf(shop).getNextStartedActivity();
        ARShopActivity second = Robolectric.buildActivity(ARShopActivity.class, page).setup().get();
        assertEquals(partner, shadowOf((WebView) second.findViewById(R.id.arshop_webview)).getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(web, "artv://exit"));
        assertTrue(shop.isFinishing());
    }

    @Test
    public void linksWithNoAppToOpenThemKeepTheShopOpen() throws Exception {
        Member.login();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, as on a phone without the app; the three links must still be handled
        // without that escaping.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ARShopActivity shop = Robolectric.buildActivity(ARShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ARShopActivity.class)).setup().get();
        WebView web = shop.findViewById(R.id.arshop_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.example.shop"));
        assertTrue(client.shouldOverrideUrlLoading(web, "athttps://example.com/event"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://artv.page.link/abc"));

        Intent partnerPage = new Intent(RuntimeEnvironment.getApplication(), ARShopActivity.class)
                .putExtra("new_page_load", "https://m.hnsmall.com/goods/view?goods_code=100");
        ARShopActivity second = Robolectric.buildActivity(ARShopActivity.class, partnerPage).setup().get();
        WebView secondWeb = second.findViewById(R.id.arshop_webview);
        assertTrue(shadowOf(secondWeb).getWebViewClient().shouldOverrideUrlLoading(secondWeb,
                "intent://open#Intent;scheme=shop;package=com.example.shop;end"));
        // None of the links no app could open finished the first screen.
        assertFalse(shop.isFinishing());
    }

    /** An image of the shop page that fails to load leaves the page open: no blank page, no error dialog that closes the shop. */
    @Test
    public void failedImageKeepsTheShop() throws Exception {
        Member.login();
        ARShopActivity shop = Robolectric.buildActivity(ARShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ARShopActivity.class)).setup().get();
        WebView web = shop.findViewById(R.id.arshop_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        // The URL and dialog count taken before the failure let the checks below tell new dialogs
        // and loads from those the start already made.
        int dialogs = ShadowDialog.getShownDialogs().size();

        // The failed request is for an image on the page, not the main frame, at a host that can't
        // be resolved.
        Member.failImage(web, "http://img.shop.invalid/banner.png");
        // Idling the main looper runs anything the error handler posted, such as a dialog or a
        // reload, before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertFalse(shop.isFinishing());
    }
}
