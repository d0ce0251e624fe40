/*
 * Sets up a JavaScript-enabled WebView for sub pages and exposes a MembershipSubBridge under the
 * main view's BRIDGE_NAME, so scripts use one name in both views. The main-thread handler and the
 * closeProgress runnable form a timer: setCloseProgress schedules the bridge's closeProgress, and
 * removeHandler cancels it.
 */
package uplus.membership.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import uplus.membership.network.MembershipSubBridge;

/**
 * WebView of a membership sub page (payment authentication), with its JavaScript bridge. A
 * progress spinner the page opens is closed after PROGRESS_TIMEOUT_MS unless the page closes it
 * first.
 */
public class MembershipSubWebView extends WebView {

    private static final long PROGRESS_TIMEOUT_MS = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MembershipSubBridge bridge;
    private final Runnable closeProgress = new Runnable() {
        @Override
        public void run() {
            // The check covers a timer that fires before init has created the bridge.
            if (bridge != null) {
                bridge.closeProgress();
            }
        }
    };

    public MembershipSubWebView(Context context) {
        super(context);
    }

    public MembershipSubWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void init(Context activity) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        bridge = new MembershipSubBridge(activity, this);
        addJavascriptInterface(bridge, MembershipWebView.BRIDGE_NAME);
    }

    public void setCloseProgress() {
        // Each call posts another pending close; removeHandler drops all of them at once because
        // they share this runnable.
        handler.postDelayed(closeProgress, PROGRESS_TIMEOUT_MS);
    }

    public void removeHandler() {
        handler.removeCallbacks(closeProgress);
    }
}
