/*
 * Robolectric tests of the MyDataWebBridge interface that the MY DATA page calls. openMyData signs
 * in, gets the authorisation code through goInternalTargetLink and starts MyDataActivity in steps.
 * It records the first page address before onResume, so later loads do not overwrite it. Each test
 * calls bridge methods as the page would and reads the page's last loaded URL, which holds the
 * JavaScript callback the bridge ran. The certificate test writes certificate files, lists them
 * and signs the page's requests, first with a wrong keypad entry and then with the right one, and
 * verifies each signature against the certificate.
 */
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

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Base64;

/**
 * MY DATA's page and its bridge: the page opens with the member's authorisation code, and a page's
 * request for a sub screen with a fresh code (pluginOpenMultiWebview) opens MyDataSubActivity; a
 * stored certificate is listed to the page and signs its requests with the password typed on the keypad.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDataWebBridgeTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The intent that started MyDataActivity, kept so tests can read the authorisation code it
     * carries.
     */
    private Intent open;
    /** The page address MyDataActivity loaded as it started (before onResume's plugin call). */
    private String firstUrl;

    private MyDataActivity openMyData() throws Exception {
        Member.logIn();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayUtil.goInternalTargetLink(home, "10", "48", "", "assets");
        StandInServer.awaitUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);
        open = shadowOf(home).getNextStartedActivity();
        // Stopping after start captures the address loaded during creation. Resuming first would
        // replace it with the plugin call made in onResume.
        ActivityController<MyDataActivity> main = Robolectric.buildActivity(MyDataActivity.class, open).create().start();
        firstUrl = shadowOf(MyDataWebViewManager.getInstance().getCurrentWebView()).getLastLoadedUrl();
        return main.postCreate(null).resume().visible().get();
    }

    @Test
    public void pageOpensWithCodeAndAsksForASubScreen() throws Exception {
        MyDataActivity main = openMyData();
        WebView page = MyDataWebViewManager.getInstance().getCurrentWebView();
        // The expected address is rebuilt from the same pieces. Member number, authorisation code
        // and grade are URL-safe Base64 encoded into params, followed by the home value and the
        // link target encoded into targetParams.
        String params = Base64Util.encodeSafeUrl("mbcmMbrNo=member01&cnfmCodeValue=" + open.getStringExtra(MyDataConstant.KEY_MYDATA_CODE)
                + "&mbshGrcd=VIP");
        assertEquals(Utility.getMyDataServerUrl(main, "8080") + "?params=" + params + "&home=H1&targetParams=" + Base64Util.encodeSafeUrl("assets"),
                firstUrl);

        MyDataWebBridge bridge = (MyDataWebBridge) shadowOf(page).getJavascriptInterface(MyDataConstant.SCRIPT_INTERFACE_NAME);
        // appendCnfmCode true adds a fresh code, which shows up as a params query after the page's
        // own step parameter.
        bridge.pluginOpenMultiWebview("{\"callback\":\"onOpened\",\"url\":\"http://127.0.0.1:18090/mydata/sub?step=1\","
                + "\"appendCnfmCode\":\"true\",\"useCloseBtn\":\"true\"}");
        StandInServer.awaitUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        Intent sub = shadowOf(main).getNextStartedActivity();
        assertEquals(MyDataSubActivity.class.getName(), sub.getComponent().getClassName());
        assertTrue(sub.getStringExtra("URL").startsWith("http://127.0.0.1:18090/mydata/sub?step=1&params="));
        // The page's callback is posted, so the main looper is idled before reading it. onOpened
        // must receive errorCode 00.
        ShadowLooper.idleMainLooper();
        String js = shadowOf(page).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onOpened(") && js.contains("\"errorCode\":\"00\""));
    }

    /** A sub screen closed without an answer (no result data) leaves the page open. */
    @Test
    public void subScreenClosedWithoutAnswerKeepsThePage() throws Exception {
        MyDataActivity main = openMyData();
        WebView page = MyDataWebViewManager.getInstance().getCurrentWebView();
        MyDataWebBridge bridge = (MyDataWebBridge) shadowOf(page).getJavascriptInterface(MyDataConstant.SCRIPT_INTERFACE_NAME);
        bridge.pluginOpenMultiWebview("{\"callback\":\"onOpened\",\"url\":\"http://127.0.0.1:18090/mydata/sub?step=1\","
                + "\"appendCnfmCode\":\"true\",\"useCloseBtn\":\"true\"}");
        StandInServer.awaitUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        // A cancelled result with null data models the sub screen being closed with no answer. The
        // main screen must stay open.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(!main.isFinishing());
    }

    @Test
    public void halfKeypadHandsTheEntryToThePageEncrypted() throws Exception {
        MyDataActivity main = openMyData();
        WebView page = MyDataWebViewManager.getInstance().getCurrentWebView();
        MyDataWebBridge bridge = (MyDataWebBridge) shadowOf(page).getJavascriptInterface(MyDataConstant.SCRIPT_INTERFACE_NAME);
        bridge.pluginSetHalfKeypad("{\"callback\":\"onPin\",\"type\":\"normal\"}");
        ShadowLooper.idleMainLooper();
        ViewGroup pad = main.findViewById(R.id.keypadContainer);
        // Keys are found by their tags. Each press updates the page with a masked entry, one star
        // per key, so four presses show four stars.
        for (String key : new String[] {"2", "4", "6", "8"}) pad.findViewWithTag(key).performClick();
        String typed = shadowOf(page).getLastLoadedUrl();
        assertTrue(typed, typed.startsWith("javascript:pluginEnteredKeypadData('") && typed.contains("\"userInput\":\"****\""));
        pad.findViewWithTag("OK").performClick();
        String done = shadowOf(page).getLastLoadedUrl();
        // After OK the page gets actionType 1 and an entry that does not contain the typed digits
        // in plain form.
        assertTrue(done, done.startsWith("javascript:onPin('{") && done.contains("\"actionType\":\"1\"") && !done.contains("2468"));
    }

    /** The keypad's encrypted entry of these digits, as the page receives it. */
    private static String typed(MyDataActivity main, MyDataWebBridge bridge, String digits) throws Exception {
        bridge.pluginSetHalfKeypad("{\"callback\":\"onPin\",\"type\":\"normal\"}");
        ShadowLooper.idleMainLooper();
        ViewGroup pad = main.findViewById(R.id.keypadContainer);
        // K is appended so the loop presses OK after the digits. Since no digit is K, the marker
        // cannot collide with a key.
        for (char c : (digits + "K").toCharArray()) pad.findViewWithTag(c == 'K' ? "OK" : String.valueOf(c)).performClick();
        String done = shadowOf(MyDataWebViewManager.getInstance().getCurrentWebView()).getLastLoadedUrl();
        // The callback argument sits inside javascript:onPin('...'), so the prefix and the last
        // two characters are cut before parsing. The encrypted entry is data.userInput.
        return new JSONObject(done.substring("javascript:onPin('".length(), done.length() - 2)).getJSONObject("data").getString("userInput");
    }

    @Test
    public void storedCertificateIsListedAndSignsThePageRequestsWithTheTypedPassword() throws Exception {
        MyDataActivity main = openMyData();
        // The certificate folder is created under NPKI in the app's files directory and named
        // after the subject's distinguished name.
        File dir = new File(main.getFilesDir(), "NPKI/KICA/USER/cn=Kim Minsu,ou=personal4IB,o=KICA,c=KR");
        dir.mkdirs();
        for (String name : new String[] {"signCert.der", "signPri.key"}) {
            try (InputStream in = getClass().getResourceAsStream("/com/fensatra/membership/smart/ui/hidden/" + name)) {
                Files.write(new File(dir, name).toPath(), in.readAllBytes());
            }
        }
        WebView page = MyDataWebViewManager.getInstance().getCurrentWebView();
        MyDataWebBridge bridge = (MyDataWebBridge) shadowOf(page).getJavascriptInterface(MyDataConstant.SCRIPT_INTERFACE_NAME);
        bridge.pluginCertificateList("{\"callback\":\"onList\"}");
        ShadowLooper.idleMainLooper();
        String listed = shadowOf(page).getLastLoadedUrl();
        // The list callback's argument is bare JSON, so only the closing parenthesis is cut. The
        // first entry's fileName and filePath are reused to choose the certificate for signing.
        JSONObject cert = new JSONObject(listed.substring("javascript:onList(".length(), listed.length() - 1)).getJSONArray("data").getJSONObject(0);
        assertEquals("Kim Minsu", cert.getString("name"));
        assertEquals("KICA Test CA", cert.getString("org"));
        assertEquals("한국정보인증 | 범용개인", cert.getString("type"));

        String requests = "[{\"orgCode\":\"A1\",\"ucpidRequestInfo\":{\"userAgreement\":\"agreed\",\"ispUrlInfo\":\"http://127.0.0.1\","
                + "\"ucpidNonce\":\"MTIzNDU2Nzg\",\"userAgreeInfo\":{\"realName\":true,\"gender\":false,\"nationalInfo\":false,"
                + "\"birthDate\":true,\"ci\":true}},\"consentInfo\":{\"consent\":\"{\\\"scope\\\":\\\"card\\\"}\",\"consentNonce\":\"n1\"}}]";
        // signData is URL-encoded twice. The password field is left open so each attempt can
        // append its keypad entry and the closing brace.
        String sign = "{\"callback\":\"onSign\",\"fileName\":\"" + cert.getString("fileName") + "\",\"filePath\":\"" + cert.getString("filePath")
                + "\",\"signTime\":\"20261217120000\",\"signData\":\"" + URLEncoder.encode(URLEncoder.encode(requests, "UTF-8"), "UTF-8")
                + "\",\"password\":\"";

        // The first attempt uses a wrong password, and the page must receive the wrong-PIN code
        // from ErrorCode.
        bridge.pluginCertificateSign(sign + typed(main, bridge, "2468") + "\"}");
        ShadowLooper.idleMainLooper();
        String refused = shadowOf(page).getLastLoadedUrl();
        assertTrue(refused, refused.startsWith("javascript:onSign(") && refused.contains("\"errorCode\":\"" + ErrorCode.CODE_ERROR_CERT_IssacSDK_ER_WRONG_PIN + "\""));

        // The second attempt, with the right password, must succeed. Its two signed values are
        // checked below.
        bridge.pluginCertificateSign(sign + typed(main, bridge, "13579") + "\"}");
        ShadowLooper.idleMainLooper();
        String signed = shadowOf(page).getLastLoadedUrl();
        JSONObject answer = new JSONObject(signed.substring("javascript:onSign(".length(), signed.length() - 1));
        assertEquals(ErrorCode.CODE_SUCCESS, answer.getString("errorCode"));
        JSONObject data = answer.getJSONArray("data").getJSONObject(0);
        assertEquals("A1", data.getString("athnOrg"));
        for (String signedData : new String[] {data.getString("trmsAskPtclEcsgValue"), data.getString("selfCfmtUsagEcsgValue")}) {
            // Each value is URL-safe Base64 CMS signed data. Its first signer must verify against
            // the certificate written above, which shows the signature was made with that
            // certificate's private key.
            SignerInformation signer = new CMSSignedData(Base64.getUrlDecoder().decode(signedData)).getSignerInfos().iterator().next();
            assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(new X509CertificateHolder(Files.readAllBytes(new File(dir, "signCert.der").toPath())))));
        }
    }
}
