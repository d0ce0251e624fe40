/*
 * Drives a join whose phone certification is refused down the i-PIN path. JoinActivityTest.fill
 * submits the phone, and the left button of the refusal dialog starts JoinIpinActivity. The test
 * then acts as the WebView's page: it fetches the certification page over HTTP with the headers
 * the WebView was given, posts the form itself, pulls the argument out of the answer page's script
 * and hands it to the page bridge by reflection. A failing answer must leave the screen where it
 * is. A passing one must lead through JoinActivityTest.agreeAndJoin to a member record in the
 * server's members.json.
 */
package com.fensatra.membership.smart.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Joining by i-PIN: the phone certification refuses the phone, JoinActivity offers the i-PIN, whose page
 * (the form as the WebView posts it) answers through the page bridge; a pass goes on to the terms and the join.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinIpinActivityTest {

    /**
     * The test relies on the server refusing this number's phone certification, and the joined
     * record must carry it as its Ctn.
     */
    static final String REFUSED_PHONE = "01066667777";

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void refusedPhoneJoinsByIpin() throws Exception {
        JoinActivity join = JoinActivityTest.fill(REFUSED_PHONE, "19900101");
        StandInServer.awaitUntil(() -> Member.dialog() != null, 5000);
        Member.dialog().findViewById(R.id.bt_left).performClick();
        JoinIpinActivity a = Robolectric.buildActivity(JoinIpinActivity.class, shadowOf(join).getNextStartedActivity()).setup().get();
        WebView page = a.findViewById(R.id.wv_ipin);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(RestApi.getServerUrl(a) + "/ipin/certification.do", url);
        // ReqNum is read from the served form so that the posted answer echoes the request number
        // this load was given.
        Matcher reqNum = Pattern.compile("name=\"ReqNum\" value=\"(\\w+)\"").matcher(http(url, shadowOf(page).getLastAdditionalHttpHeaders(), null));
        assertTrue(reqNum.find());
        // The bridge is the object registered under the name android. SetIPINAuthResult is called
        // on it by reflection, as the page's script would call it, and setAccessible lets that
        // call work even when the bridge class is not public.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        Method result = bridge.getClass().getMethod("SetIPINAuthResult", String.class);
        result.setAccessible(true);

        // IpinPw is left empty here, so this answer must only raise the toast and start no
        // activity; appending secret below fills it.
        String form = "ReqNum=" + reqNum.group(1) + "&Name=Choi+Yuna&Birth=19900101&Gender=1&IpinId=choi90&IpinPw=";
        result.invoke(bridge, bridged(http(url, null, form)));
        // Runs the work the bridge left on the main thread before the toast and the started
        // activity are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Enter the name, birth date, gender, i-PIN id and password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).peekNextStartedActivity());

        result.invoke(bridge, bridged(http(url, null, form + "secret")));
        ShadowLooper.idleMainLooper();
        JoinActivityTest.agreeAndJoin(shadowOf(a).getNextStartedActivity());
        String members = Files.readString(server.dataDir().resolve("members.json"));
        // The form-encoded Choi+Yuna in the post must be stored as Choi Yuna.
        assertTrue(members.contains("\"Ctn\":\"" + REFUSED_PHONE + "\",\"Id\":\"M66667777\",\"Name\":\"Choi Yuna\",\"Birth\":\"19900101\""));
    }

    /** The page as the WebView gets it: loaded with the app's headers, or its form posted. */
    private static String http(String url, Map<String, String> headers, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A null map sends no extra headers. A non-null form turns the request into a POST,
        // because setDoOutput makes HttpURLConnection use POST instead of GET.
        if (headers != null) headers.forEach(c::setRequestProperty);
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream sends the request and throws on an error status, so the test fails rather
        // than reading an error page.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the answer page's script hands to the bridge. */
    private static String bridged(String page) {
        // Takes the quoted argument of the first SetIPINAuthResult call, which may not contain a
        // double quote. For example, a page holding SetIPINAuthResult("abc") yields abc, and a
        // page with no such call fails the test.
        Matcher m = Pattern.compile("SetIPINAuthResult\\(\"([^\"]*)\"\\)").matcher(page);
        assertTrue(m.find());
        return m.group(1);
    }
}
