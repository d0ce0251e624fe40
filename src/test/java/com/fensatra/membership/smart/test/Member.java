package com.fensatra.membership.smart.test;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.main.StartTest;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** The state the start leaves for the stand-in server's member01, for the shop screens' tests. */
public final class Member {

    private Member() {
    }

    /** The start's device (StartTest.device()) with the permissions the start asks for granted, and the camera's. */
    public static void device() throws Exception {
        StartTest.device();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.ALL_PERMS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.CAMERA_PERMS);
    }

    /** The member brought through the start to the home screen (session and synced cards and coupons), as StartTest.toHome() does. */
    public static void login() throws Exception {
        StartTest.toHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.CAMERA_PERMS);
    }

    /** Tells the web view's client that an image of its page, at a host that can't be found, failed to load. */
    public static void failImage(WebView web, String url) {
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        shadowOf(web).getWebViewClient().onReceivedError(web, image, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
    }
}
