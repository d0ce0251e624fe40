package com.fensatra.membership.smart.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashMap;

/** Joining by i-PIN: the server's certification page answers through the page bridge; a pass goes on to the terms. */
@RunWith(RobolectricTestRunner.class)
public class JoinIpinActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void ipinResultGoesOnToTheTermsOrShowsItsMessage() throws Exception {
        Member.phone(JoinActivityTest.NEW_PHONE);
        JoinIpinActivity a = Robolectric.buildActivity(JoinIpinActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                JoinIpinActivity.class).putExtra("key_verification_type", 0)).setup().get();
        WebView page = a.findViewById(R.id.wv_ipin);
        assertEquals(RestApi.getServerUrl(a) + "/ipin/certification.do", shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        Method result = bridge.getClass().getMethod("SetIPINAuthResult", String.class);
        result.setAccessible(true);

        result.invoke(bridge, "Code=500&Message=The certification was cancelled.");
        ShadowLooper.idleMainLooper();
        assertEquals("The certification was cancelled.", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(a).peekNextStartedActivity() != null);

        result.invoke(bridge, "Code=200&Name=Choi&Birth=19900101&Gender=1&Nation=0&IPINAuthNum=IP0001");
        ShadowLooper.idleMainLooper();
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), terms.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        HashMap<String, String> body = (HashMap<String, String>) terms.getSerializableExtra("key_join_user_info_body");
        assertEquals("IP0001", body.get("IPINAuthNum"));
        assertEquals("19900101", body.get("Birth"));
    }
}
