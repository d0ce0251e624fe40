/*
 * Checks which URLs the customer centre's privacy screens load into their WebView, each built on
 * RestApi.getServerUrl. The statement screen starts at page P0001, and its btn_previous_term
 * button moves it to P0002. The term detail screen turns its key_id extra into the termsId of
 * provision.do.
 */
package com.fensatra.membership.smart.ui.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.setting.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy statement from the customer centre: its pages (VIQ23) shown one after the other; a term's detail page. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyStatementActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void statementPagesAreShownInTurn() throws Exception {
        Member.logIn();
        PrivacyStatementActivity a = Robolectric.buildActivity(PrivacyStatementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacyStatementActivity.class)).setup().get();
        WebView page = a.findViewById(R.id.webview);
        String base = RestApi.getServerUrl(a) + "/mobileWeb/usimwallet/privacy.do?personalInfoId=";
        // The first page is waited for rather than asserted at once, since it may load after setup
        // returns; the next page, by contrast, must be loaded by the click itself with no wait.
        StandInServer.awaitUntil(() -> (base + "P0001").equals(shadowOf(page).getLastLoadedUrl()), 5000);
        a.findViewById(R.id.btn_previous_term).performClick();
        assertEquals(base + "P0002", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void termDetailShowsTheTermsPage() throws Exception {
        Member.logIn();
        // key_id 20 must appear in the URL as termsId=20; the title extra is passed but never
        // checked.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), AgreementDetailActivity.class)
                .putExtra("key_id", "20").putExtra("key_title", "Collection and use of personal information");
        AgreementDetailActivity a = Robolectric.buildActivity(AgreementDetailActivity.class, detail).setup().get();
        assertEquals(RestApi.getServerUrl(a) + "/mobileWeb/usimwallet/provision.do?termsId=20",
                shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
