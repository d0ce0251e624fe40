/*
 * Configures the main WebView for the pages: JavaScript and DOM storage are on, and a
 * MembershipBridge is exposed to scripts under BRIDGE_NAME and also returned by init for the
 * activity to keep. A main-thread timer runs the bridge's closeProgress later unless removeHandler
 * cancels it first. resetCache clears both cached files and back history.
 */
package uplus.membership.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import uplus.membership.network.MembershipBridge;

/**
 * WebView of the membership pages, with the app's JavaScript bridge ("MembershipBridge"). A
 * progress spinner the page opens is closed after PROGRESS_TIMEOUT_MS unless the page closes it
 * first.
 */
public class MembershipWebView extends WebView {

    public static final String BRIDGE_NAME = "MembershipBridge";
    private static final long PROGRESS_TIMEOUT_MS = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MembershipBridge bridge;
    private final Runnable closeProgress = new Runnable() {
        @Override
        public void run() {
            if (bridge != null) {
                bridge.closeProgress();
            }
        }
    };

    public MembershipWebView(Context context) {
        super(context);
    }

    public MembershipWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public MembershipBridge init(Context activity) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A default WebViewClient makes navigations load inside this view instead of being handed
        // to another app.
        setWebViewClient(new WebViewClient());
        bridge = new MembershipBridge(activity, this);
        addJavascriptInterface(bridge, BRIDGE_NAME);
        return bridge;
    }

    public void setCloseProgress() {
        // Each call adds another pending close; removeHandler removes them all because they share
        // one runnable.
        handler.postDelayed(closeProgress, PROGRESS_TIMEOUT_MS);
    }

    public void removeHandler() {
        handler.removeCallbacks(closeProgress);
    }

    /** Drops cached pages and history after a sign-out. */
    public void resetCache() {
        // true also deletes disk-cached files, not only the memory cache, and clearing history
        // stops back from reaching earlier pages.
        clearCache(true);
        clearHistory();
    }
}
