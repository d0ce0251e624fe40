/*
 * Shows a membership's usage history as a web page whose address comes from the server. When the
 * fragment first becomes visible for the supported type, it asks VIA13 for the card with a fixed
 * item code. A 200 answer stores the returned URL and loads it into the WebView set up in
 * onCreateView. The web client keeps every navigation inside the WebView and shows or hides the
 * progress dialog around page loads, and a JavaScript bridge named android lets the page raise a
 * toast. The WebView is destroyed with the view, while the stored URL lets a rebuilt view load the
 * last page again.
 */
package com.fensatra.membership.smart.ui.partner;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VIA13Data;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.util.ULog;

public class CardHistoryWebViewFragment extends BaseFragment {
    private final String TAG = CardHistoryWebViewFragment.class.getSimpleName();

    /**
     * Only this type sends a request; with any other type the page stays blank.
     */
    public static final int TYPE_LG = 1;   // 이용내역타입

    private int mHistoryType;   // 이용내역 타입(bundle)
    private String mCardId; // 멤버십ID(bundle)

    private WebView mWebView;
    /**
     * Set only from a successful VIA13 response. It outlives the view, and initWebview loads it
     * again when the view is rebuilt.
     */
    private String mUrl;    // url(VIA13)

    public static Fragment newInstance(int type, String cardId) {
        CardHistoryWebViewFragment fr = new CardHistoryWebViewFragment();
        // bundle 설정
        Bundle bundle = new Bundle();
        bundle.putInt("key_history_type", type);
        bundle.putString("key_membership_id", cardId);
        fr.setArguments(bundle);

        return fr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle를 통해 넘어온 변수 저장
        mHistoryType = getArguments().getInt("key_history_type");
        mCardId = getArguments().getString("key_membership_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_history_webview, container, false);
        super.onCreateViewInit(view);

        mWebView = (WebView) view.findViewById(R.id.webview);
        // webview 초기화
        initWebview();

        return view;
    }

    @Override
    public void onFragmentFirstVisible(View view) {
        super.onFragmentFirstVisible(view);

        switch (mHistoryType) {
            // lg의 경우 VIA13(ITEM_CODE = 82 고정) 호출
            case TYPE_LG:
                NetworkController.getInstance().requestVIA13(this, mCardId, "82");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // webview 제거
        if (mWebView != null) {
            // Clearing the field makes refreshWebView skip a response that arrives after the view
            // is gone, because it checks for null.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webview 제거
        if (mWebView != null) {
            // The WebView is normally destroyed with its view in onDestroyView and the field
            // cleared there.
            mWebView.destroy();
        }
    }

    @Override
    public void onResponseSuccess(String cmd, Object request, Object response) {
        super.onResponseSuccess(cmd, request, response);
        if("VIA13".equals(cmd)) {
            VIA13Data data = (VIA13Data) ((NfcSgwData) response).getData("VIA13");
            if("200".equals(data.getCode())) {
                // 요청 성공
                mUrl = data.getPointSearchURL();    // url 설정
                // A late response after onDestroyView only stores the URL, since the WebView field
                // is null by then.
                refreshWebView(mUrl);   // webview 리프레쉬
            }
            else {
                showToast(data.getMessage());
            }
            // The dialog is dismissed for any VIA13 answer, success or not; page loads then drive
            // the dialog through the web client.
            dismissProgressDialog();        // 로딩바 해제
        }
    }

    @Override
    public void onResponseError(String cmd, Object request, VolleyError error) {
        super.onResponseError(cmd, request, error);
        if("VIA13".equals(cmd)) {
            String msg = NetworkUtil.getErrorMessage(getContext(), cmd, error);
            showToast(msg);
            dismissProgressDialog();    // 로딩바 해제
        }
    }

    /**
     * webview 초기화(설정)
     */
    private void initWebview() {
        // JavaScript has to be on both for the page and for the bridge registered below.
        mWebView.getSettings().setJavaScriptEnabled(true);  // javascript 사용 설정

        // mUrl is empty on first creation, so loading waits for VIA13; on a rebuilt view the saved
        // URL loads straight away.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        mWebView.setWebViewClient(new StipulationWebViewClient());
        mWebView.setHorizontalScrollBarEnabled(false);
        // js함수 추가
        mWebView.addJavascriptInterface(new JavaScriptExtention(), "android");
    }

    /**
     * webview 리프레쉬
     * @param url - url
     */
    private void refreshWebView(String url) {
        if (!TextUtils.isEmpty(url) && mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * js 함수
     */
    final class JavaScriptExtention {
        /**
         * The page calls this on a WebView background thread, so the toast is posted to the UI
         * thread. getActivity() has to be non-null at that moment.
         */
        @JavascriptInterface
        public void ShowAlert(final String msg) {
            ULog.debug(TAG, "ShowAlert()");
            CardHistoryWebViewFragment.this.getActivity().runOnUiThread(new Runnable() {
                public  void run() {
                    showToast(msg, Toast.LENGTH_LONG);
                }
            });
        }

        @JavascriptInterface
        public void ShowDialog(final String msg, final String finishYn) {
            ULog.debug(TAG, "ShowDialog()");
            CardHistoryWebViewFragment.this.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (!TextUtils.isEmpty(msg)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", msg);
                        bundle.putString("finishYn", finishYn);
                    }
                }
            });
        }
    }

    /**
     * 웹뷰 클라이언트(로딩바 처리, SSL 오류 확인)
     */
    private class StipulationWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView; returning true tells the system the URL was
            // handled here, so no outside browser opens.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Paired with onPageFinished and onReceivedError, which both dismiss the dialog.
            showProgressDialog(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            dismissProgressDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            ULog.error("onReceivedSslError ### error = " + error.getPrimaryError());

            // The base WebViewClient cancels the load on an SSL error, so the page is not shown.
            // The dialog is then dismissed and the user is told the certificate is invalid.
            super.onReceivedSslError(view, handler, error);
            dismissProgressDialog();
            showToast(getString(R.string.notification_error_ssl_cert_invalid));
        }

    }
}
