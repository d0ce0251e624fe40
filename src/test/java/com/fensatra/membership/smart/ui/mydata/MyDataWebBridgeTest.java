package com.fensatra.membership.smart.ui.mydata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fensatra.membership.smart.R;

import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.setting.Member;
import com.fensatra.membership.smart.util.Base64Util;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * MY DATA's page and its bridge: the page opens with the member's authorisation code, and a page's
 * request for a sub screen with a fresh code (pluginOpenMultiWebview) opens MyDataSubActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDataWebBridgeTest {

    @Rule
    public StandInServer server = new StandInServer();

    private Intent open;
    /** The page address MyDataActivity loaded as it started (before onResume's plugin call). */
    private String firstUrl;

    private MyDataActivity openMyData() throws Exception {
        Member.logIn();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayUtil.goInternalTargetLink(home, "10", "48", "", "assets");
        StandInServer.awaitUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);
        open = shadowOf(home).getNextStartedActivity();
        ActivityController<MyDataActivity> main = Robolectric.buildActivity(MyDataActivity.class, open).create().start();
        firstUrl = shadowOf(MyDataWebViewManager.getInstance().getCurrentWebView()).getLastLoadedUrl();
        return main.postCreate(null).resume().visible().get();
    }

    @Test
    public void pageOpensWithCodeAndAsksForASubScreen() throws Exception {
        MyDataActivity main = openMyData();
        WebView page = MyDataWebViewManager.getInstance().getCurrentWebView();
        String params = Base64Util.encodeSafeUrl("mbcmMbrNo=member01&cnfmCodeValue=" + open.getStringExtra(MyDataConstant.KEY_MYDATA_CODE)
                + "&mbshGrcd=VIP");
        assertEquals(Utility.getMyDataServerUrl(main, "8080") + "?params=" + params + "&home=H1&targetParams=" + Base64Util.encodeSafeUrl("assets"),
                firstUrl);

        MyDataWebBridge bridge = (MyDataWebBridge) shadowOf(page).getJavascriptInterface(MyDataConstant.SCRIPT_INTERFACE_NAME);
        bridge.pluginOpenMultiWebview("{\"callback\":\"onOpened\",\"url\":\"http://127.0.0.1:18090/mydata/sub?step=1\","
                + "\"appendCnfmCode\":\"true\",\"useCloseBtn\":\"true\"}");
        StandInServer.awaitUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        Intent sub = shadowOf(main).getNextStartedActivity();
        assertEquals(MyDataSubActivity.class.getName(), sub.getComponent().getClassName());
        assertTrue(sub.getStringExtra("URL").startsWith("http://127.0.0.1:18090/mydata/sub?step=1&params="));
        ShadowLooper.idleMainLooper();
        String js = shadowOf(page).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onOpened(") && js.contains("\"errorCode\":\"00\""));
    }

    @Test
    public void halfKeypadHandsTheEntryToThePageEncrypted() throws Exception {
        MyDataActivity main = openMyData();
        WebView page = MyDataWebViewManager.getInstance().getCurrentWebView();
        MyDataWebBridge bridge = (MyDataWebBridge) shadowOf(page).getJavascriptInterface(MyDataConstant.SCRIPT_INTERFACE_NAME);
        bridge.pluginSetHalfKeypad("{\"callback\":\"onPin\",\"type\":\"normal\"}");
        ShadowLooper.idleMainLooper();
        ViewGroup pad = main.findViewById(R.id.keypadContainer);
        for (String key : new String[] {"2", "4", "6", "8"}) pad.findViewWithTag(key).performClick();
        String typed = shadowOf(page).getLastLoadedUrl();
        assertTrue(typed, typed.startsWith("javascript:pluginEnteredKeypadData('") && typed.contains("\"userInput\":\"****\""));
        pad.findViewWithTag("OK").performClick();
        String done = shadowOf(page).getLastLoadedUrl();
        assertTrue(done, done.startsWith("javascript:onPin('{") && done.contains("\"actionType\":\"1\"") && !done.contains("2468"));
    }
}
