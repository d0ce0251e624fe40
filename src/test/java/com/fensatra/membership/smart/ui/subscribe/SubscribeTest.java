/*
 * Opens SubscribeMainActivity after Member.device() and works with its WebView. Member here is the
 * helper from the test package, not the one in ui.setting, and this class has no StandInServer
 * rule. The first test checks the loaded URL's shape and then calls SubscribeWebBridge methods
 * directly, as page script would: open an external link, reopen the service main, then close it.
 * The second expects the WebViewClient to claim a mailto link when no activity can take it.
 */
package com.fensatra.membership.smart.ui.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The subscribe screen as its launcher opens it: the service page for this phone and the page's SubscribeWebBridge calls. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    @Test
    public void servicePageAndBridge() throws Exception {
        Member.device();
        SubscribeMainActivity main = Robolectric.buildActivity(SubscribeMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscribeMainActivity.class)).setup().get();
        WebView web = main.findViewById(R.id.subscribe_main_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.matches("http://127\\.0\\.0\\.1:18090/subscribe/[^/]+/main"));

        SubscribeWebBridge bridge = (SubscribeWebBridge) shadowOf(web).getJavascriptInterface(SubscribeConstant.SCRIPT_INTERFACE_NAME);
        // An empty URL is passed first, and the next started activity is expected to be for the
        // second URL, so the empty one must start nothing.
        bridge.pluginSubScribeOpenWebBrowser("");
        bridge.pluginSubScribeOpenWebBrowser("http://127.0.0.1:18090/subscribe/terms");
        // The looper is idled so that work the bridge posts to the main thread runs before the
        // started intent is read.
        ShadowLooper.idleMainLooper();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:18090/subscribe/terms", browser.getDataString());

        bridge.pluginSubScribeOpenServiceMain();
        ShadowLooper.idleMainLooper();
        // Reopening the service main starts another SubscribeMainActivity, and closing it finishes
        // the current one.
        assertEquals(SubscribeMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        bridge.pluginSubScribeCloseServiceMain();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    /** A mail link on a device with no mail app leaves the service page open. */
    @Test
    public void mailLinkWithoutMailApp() throws Exception {
        Member.device();
        SubscribeMainActivity main = Robolectric.buildActivity(SubscribeMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscribeMainActivity.class)).setup().get();
        WebView web = main.findViewById(R.id.subscribe_main_webview);
        // checkActivities(true) makes Robolectric throw when an intent resolves to no activity,
        // which gives a device with no mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A true return means the client handled the mailto link itself instead of leaving the
        // WebView to load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@example.com"));
    }
}
