/*
 * Robolectric tests of the membership terms screen, which shows the terms in a WebView whose page
 * calls into the app through a JavaScript interface named android. The tests take that interface
 * from the WebView shadow and call its CreatMembership method with a query string of fields, as
 * the page would. They then drive the dialogs and the form that follow. They check that confirm
 * follows the form's required fields, that NeedEtc 20 brings up a store list, that the issued
 * membership reaches the server's stored members, and that a page from another site gets neither
 * the app's headers nor a working bridge.
 */
package com.fensatra.membership.smart.ui.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MembershipAgreementActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The terms page of BOOK01 for a signed-in member, its agreement handed to the page bridge with these fields. */
    private static MembershipAgreementActivity agreed(String fields) throws Exception {
        Member.signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MembershipAgreementActivity.class).putExtra("key_membership_id", "BOOK01");
        MembershipAgreementActivity screen = Member.open(MembershipAgreementActivity.class, intent);
        Object page = shadowOf((WebView) screen.findViewById(R.id.webview)).getJavascriptInterface("android");
        // The call is made reflectively, so renaming the bridge method shows up only at run time.
        // fields is passed whole in key=value&... form, with several agreement ids and answers
        // joined by bars.
        ReflectionHelpers.callInstanceMethod(page, "CreatMembership", ClassParameter.from(String.class, fields));
        return screen;
    }

    /**
     * The terms page asks for the address and email: the form refuses to go on while a field is missing,
     * then the membership is issued with them and the screen closes.
     */
    @Test
    public void agreedWithAddressAndEmailIssuesMembership() throws Exception {
        MembershipAgreementActivity screen = agreed("CardId=BOOK01&YackId=B1|B2&YackYn=Y|Y&NeedAddr=Y&NeedEtc=");
        // Idling lets the dialog raised by the bridge call show before the yes button is looked
        // for. The second idle lets the form it opens settle.
        ShadowLooper.idleMainLooper();
        Member.pressInDialog(screen.getString(R.string.yes));
        ShadowLooper.idleMainLooper();

        ((EditText) screen.findViewById(R.id.et_address_search_main)).setText("5 Hangang-daero");
        ((EditText) screen.findViewById(R.id.et_address_search_detail)).setText("Yongsan-gu, Seoul");
        ((EditText) screen.findViewById(R.id.et_email_id)).setText("reader");
        // With the email domain still blank the button stays off, so the email counts as missing
        // until both halves are filled.
        assertFalse(screen.findViewById(R.id.confirm).isEnabled());
        ((EditText) screen.findViewById(R.id.ed_email_domain)).setText("example.com");
        assertTrue(screen.findViewById(R.id.confirm).isEnabled());
        screen.findViewById(R.id.confirm).performClick();

        // Issuing goes to the server asynchronously, so the test waits for the screen to finish
        // before reading what the server stored.
        StandInServer.awaitUntil(screen::isFinishing, 30000);
        String stored = Member.storedMembers(server);
        assertTrue(stored, stored.contains("\"CardId\":\"BOOK01\",\"ContentNo\""));
        // The pattern requires ContentNo to follow CardId directly with a digits-only value, and
        // ContentStatus 10 right after it. A change in field order breaks this check.
        assertTrue(stored, stored.matches(".*\"CardId\":\"BOOK01\",\"ContentNo\":\"\\d+\",\"ContentStatus\":\"10\".*"));
        assertTrue(stored, stored.contains("\"Email\":\"reader@example.com\""));
    }

    /** A membership that asks for the member's store (NeedEtc 20): the partner's stores (VMQ26) to pick from, then the form may go on. */
    @Test
    public void storeMembershipListsThePartnersStores() throws Exception {
        MembershipAgreementActivity screen = agreed("CardId=BOOK01&YackId=B1|B2&YackYn=Y|Y&NeedAddr=N&NeedEtc=20");
        StandInServer.awaitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_view) != null, 30000);
        android.widget.ListView stores = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // The dialog is found by its list_view and must list 3 stores. Confirm stays off until one
        // is chosen.
        assertTrue(stores.getAdapter().getCount() == 3);
        assertFalse(screen.findViewById(R.id.confirm).isEnabled());
        // Position and id 1 choose the second store. The dialog's confirm then puts its name into
        // the form, which enables the screen's confirm.
        stores.performItemClick(null, 1, 1);
        Member.pressInDialog(screen.getString(R.string.confirm));
        ShadowLooper.idleMainLooper();
        assertTrue(Member.texts(screen.getWindow().getDecorView()).contains("Hyundai Avenue Riverside"));
        assertTrue(screen.findViewById(R.id.confirm).isEnabled());
    }

    /**
     * A link of the terms page to another site opens it without the app's headers, and that site can't
     * issue the membership through the page bridge; a link back to the app's server has both again.
     */
    @Test
    public void otherSiteGetsNoHeadersNorBridge() throws Exception {
        Member.signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MembershipAgreementActivity.class).putExtra("key_membership_id", "BOOK01");
        MembershipAgreementActivity screen = Member.open(MembershipAgreementActivity.class, intent);
        WebView web = screen.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String terms = shadowOf(web).getLastLoadedUrl();
        Object page = shadowOf(web).getJavascriptInterface("android");
        String fields = "CardId=BOOK01&YackId=B1|B2&YackYn=Y|Y&NeedAddr=Y&NeedEtc=";
        // Counting the dialogs shown so far lets the checks below tell whether a bridge call
        // raised a new one.
        int dialogs = ShadowDialog.getShownDialogs().size();

        // True means the client loads the link itself. The null headers show it was loaded without
        // the app's extra headers.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://partner.example.com/privacy"));
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders());
        ReflectionHelpers.callInstanceMethod(page, "CreatMembership", ClassParameter.from(String.class, fields));
        ShadowLooper.idleMainLooper();
        // No new dialog means CreatMembership did nothing while the other site's page was loaded.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Loading the terms address again restores the headers and the bridge, so the same call
        // now shows exactly one more dialog.
        assertTrue(client.shouldOverrideUrlLoading(web, terms));
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().isEmpty());
        ReflectionHelpers.callInstanceMethod(page, "CreatMembership", ClassParameter.from(String.class, fields));
        ShadowLooper.idleMainLooper();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }
}
