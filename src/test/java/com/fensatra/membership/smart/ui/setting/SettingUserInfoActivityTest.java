/*
 * Opens SettingUserInfoActivity directly for the default logged-in member and checks what it shows
 * and what it sends. The stored profile loads asynchronously, so each test first waits for the
 * email-id field to read "minsu". The email test expects an id containing a space to be refused at
 * once with a toast. A valid id must close the screen and be saved in members.json together with
 * the domain the screen already holds. The address test fetches the search page loaded into a
 * dialog's WebView and plays the page's submit by calling the JavaScript bridge registered as
 * "android".
 */
package com.fensatra.membership.smart.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** "Edit my info" (opened by settings after the password check): the stored info (a local member shown as local), a new email saved, a bad one refused. */
@RunWith(RobolectricTestRunner.class)
public class SettingUserInfoActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void emailChangeIsCheckedAndSaved() throws Exception {
        Member.logIn();
        SettingUserInfoActivity a = Robolectric.buildActivity(SettingUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingUserInfoActivity.class)).setup().get();
        EditText id = a.findViewById(R.id.et_email_id);
        StandInServer.awaitUntil(() -> "minsu".equals(id.getText().toString()), 5000);
        assertEquals("Kim Minsu", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        // Gender and nationality share one view, joined by " / " and built from the app's own
        // strings, which is how a local member is shown as local.
        assertEquals(a.getString(R.string.gender_man) + " / " + a.getString(R.string.nation_local), ((TextView) a.findViewById(R.id.tv_gender)).getText().toString());
        assertEquals("12 Sejong-daero", ((EditText) a.findViewById(R.id.et_address_search_main)).getText().toString());

        // The error toast is checked right after the click with no wait, and the screen must stay
        // open.
        id.setText("minsu kim");
        a.findViewById(R.id.confirm).performClick();
        assertEquals(a.getString(R.string.email_type_error), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        id.setText("minsu.kim");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        a.findViewById(R.id.confirm).performClick();
        StandInServer.awaitUntil(a::isFinishing, 5000);
        // Only the id part was typed, and the stored address is that id followed by @example.com.
        assertTrue(Files.readString(server.dataDir().resolve("members.json")).contains("\"Email\":\"minsu.kim@example.com\""));
    }

    @Test
    public void addressSearchPageHandsTheAddressBack() throws Exception {
        Member.logIn();
        SettingUserInfoActivity a = Robolectric.buildActivity(SettingUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingUserInfoActivity.class)).setup().get();
        StandInServer.awaitUntil(() -> "minsu".equals(((EditText) a.findViewById(R.id.et_email_id)).getText().toString()), 5000);
        a.findViewById(R.id.btn_address_search).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        WebView web = d.findViewById(R.id.search_address_web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The dialog loads the server URL from RestApi.getServerUrl followed by the fixed path
        // /mobileWeb/address/search.do.
        assertEquals(RestApi.getServerUrl(a) + "/mobileWeb/address/search.do", url);
        // The page's form calls the bridge the dialog registers, as a browser would on its submit.
        String page = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
        // The fetched page must contain a call to android.setAddress, which is the name the bridge
        // is registered under in the WebView.
        assertTrue(page.contains("android.setAddress("));
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // The bridge's setAddress takes four Strings and is found by reflection; setAccessible
        // lets it be invoked even if the bridge class is not public.
        Method setAddress = bridge.getClass().getMethod("setAddress", String.class, String.class, String.class, String.class);
        setAddress.setAccessible(true);
        setAddress.invoke(bridge, "R", "03154", "1 Jong-ro", "5th floor");
        ShadowLooper.idleMainLooper();
        // Once the looper has run the bridge's work, the dialog is closed and the main address
        // field holds the third argument.
        assertFalse(d.isShowing());
        assertEquals("1 Jong-ro", ((EditText) a.findViewById(R.id.et_address_search_main)).getText().toString());
    }
}
