/*
 * Robolectric tests of how a certification app's answer returns to the MY DATA page. Each test
 * opens MyDataActivity from the intent that goInternalTargetLink starts and takes the current
 * WebView from the MyDataWebViewManager singleton. It then launches MyDataSchemeActivity with a
 * mydata scheme link and reads the JavaScript that WebView last loaded. MyDataActivity must be
 * opened first, because the answer is checked on the WebView the manager held at that point.
 */
package com.fensatra.membership.smart.ui.mydata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.setting.Member;
import com.fensatra.membership.smart.util.DisplayUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MY DATA: the home link (type "10", code "48") gets an authorisation code (VAQ08) and opens
 * MyDataActivity; a certification app's answer comes back by the mydata scheme link and is handed
 * to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDataSchemeActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void schemeLinkAnswerReachesThePage() throws Exception {
        Member.logIn();
        // A bare Activity is enough to follow the link. Only the intent it starts is used.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayUtil.goInternalTargetLink(home, "10", "48", "", "http://127.0.0.1:18090/mydata");
        StandInServer.awaitUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MyDataActivity.class.getName(), open.getComponent().getClassName());
        // The authorisation code obtained for the link is passed on as an extra of 20 characters.
        assertEquals(20, open.getStringExtra(MyDataConstant.KEY_MYDATA_CODE).length());
        Robolectric.buildActivity(MyDataActivity.class, open).setup();
        WebView page = MyDataWebViewManager.getInstance().getCurrentWebView();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("membershipmydata://mydata?privateOrgCode=ZYAAAU0000&code=E0000"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest sends a browsable mydata
        // link to MyDataSchemeActivity, not just that the activity can handle it.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MyDataSchemeActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Robolectric.buildActivity(MyDataSchemeActivity.class, link).setup();
        String js = shadowOf(page).getLastLoadedUrl();
        // The link's query is turned into a JSON answer for pluginAppReturnCallback, which must
        // carry rsp_code 01 here. isSchemeResult is a static flag on the manager class that must
        // be set afterwards.
        assertTrue(js, js.startsWith("javascript:pluginAppReturnCallback(") && js.contains("\"rsp_code\":\"01\""));
        assertTrue(MyDataWebViewManager.isSchemeResult);
    }

    /** An answer with no rsp_code (a cancelled check) still reaches the page, as a cancel. */
    @Test
    public void answerWithoutCodeReachesThePageAsCancel() throws Exception {
        Member.logIn();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayUtil.goInternalTargetLink(home, "10", "48", "", "http://127.0.0.1:18090/mydata");
        StandInServer.awaitUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);
        Robolectric.buildActivity(MyDataActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        WebView page = MyDataWebViewManager.getInstance().getCurrentWebView();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("membershipmydata://mydata"));
        // The class is set directly here, skipping resolution, since the first test already checks
        // the routing.
        link.setClass(RuntimeEnvironment.getApplication(), MyDataSchemeActivity.class);
        Robolectric.buildActivity(MyDataSchemeActivity.class, link).setup();
        String js = shadowOf(page).getLastLoadedUrl();
        // With no query parameters, the answer is still delivered, reporting nSignResult cancel.
        assertTrue(js, js.startsWith("javascript:pluginAppReturnCallback(") && js.contains("\"nSignResult\":\"cancel\""));
    }
}
