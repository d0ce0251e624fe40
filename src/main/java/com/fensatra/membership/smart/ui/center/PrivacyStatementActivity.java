/*
 * Shows the privacy statement pages in a WebView, one list entry at a time. On start it requests
 * VIQ23, stores each returned personalInfoId in order, and loads the first one through a server
 * page URL. The btn_previous_term button moves the index forward through the list and hides itself
 * on the last entry, while btn_confirm closes the screen. Analytics screen parameters are
 * registered once in onCreate and also kept in hashMap for click events.
 */
package com.fensatra.membership.smart.ui.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VIQ23Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivacyStatementActivity extends BaseActivity implements View.OnClickListener{

    private WebView mWebView;
    private Button mPreviousBtn;
    private Button mCloseBtn;
    private Context mContext;
    /**
     * Holds the personalInfoId of each VIQ23 item in response order; mCurrentPage indexes into
     * this list.
     */
    private List<String> mTermList;
    /**
     * Taken from the response's count attribute rather than from the list size, and used as the
     * upper bound for mCurrentPage.
     */
    private int mTotalPage;
    private int mCurrentPage = 0;
    /**
     * Analytics parameters for this screen, passed with every click event in onClick.
     */
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_agreement_detail );
        mActionbar.setTitleMode( ActionBarView.ActionBarMode.BACK_TITLE, getString(R.string.privacy_statement));

        // The layout is shared with the agreement detail screen, so its description panel is
        // hidden here.
        LinearLayout layoutTitle = findViewById( R.id.ll_term_desc_pannel );
        layoutTitle.setVisibility(View.GONE);
        mWebView = findViewById( R.id.webview );
        mPreviousBtn = findViewById( R.id.btn_previous_term );
        mCloseBtn = findViewById( R.id.btn_confirm );
        mPreviousBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mPreviousBtn.setEnabled(true);
        // The WebView client is set up before the list request, so the first loadUrl call from
        // onResponseSuccess already uses DefaultWebViewClient.
        setupWebview();
        requestPrivacyStatementList();

        mContext = this;

        // Must run after mContext is assigned, since it passes mContext to UGoogleAnalytics.
        setDefaultCommonParam();
        UGoogleAnalytics.with( mContext ).setAppScreenView("개인정보처리방침");
    }

    private void setDefaultCommonParam() {
        UGoogleAnalytics.with( mContext ).setCommonParams();
        hashMap.put( "screen_info", "개인정보처리방침");
        hashMap.put( "content_group", "고객센터|개인정보처리방침");
        hashMap.put( "content_group_level_1", "고객센터");
        hashMap.put( "content_group_level_2", "고객센터|개인정보처리방침");
        hashMap.put( "content_group_level_3", "고객센터|개인정보처리방침");
        hashMap.put( "content_group_level_4", "고객센터|개인정보처리방침");
        hashMap.put( "content_group_level_5", "고객센터|개인정보처리방침");

        UGoogleAnalytics.with( mContext ).setCommonParams( "screen_info", "개인정보처리방침");
        UGoogleAnalytics.with( mContext ).setCommonParams( "content_group", "고객센터|개인정보처리방침");
        UGoogleAnalytics.with( mContext ).setCommonParams( "content_group_level_1", "고객센터");
        UGoogleAnalytics.with( mContext ).setCommonParams( "content_group_level_2", "고객센터|개인정보처리방침");
        UGoogleAnalytics.with( mContext ).setCommonParams( "content_group_level_3", "고객센터|개인정보처리방침");
        UGoogleAnalytics.with( mContext ).setCommonParams( "content_group_level_4", "고객센터|개인정보처리방침");
        UGoogleAnalytics.with( mContext ).setCommonParams( "content_group_level_5", "고객센터|개인정보처리방침");
    }

    private void loadUrl(String personalInfoId) {
        // The format pattern takes the server base URL and then the personalInfoId. The progress
        // dialog shown here is dismissed in onPageFinished or after an SSL error.
        String _url = String.format(getString(R.string.mobileWeb_usimwallet_privacy_page),RestApi.getServerUrl(this),personalInfoId);
        showProgressDialog(true);
        mWebView.loadUrl(_url);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void setupWebview() {
        mWebView.getSettings().setTextZoom( 100 );
        mWebView.setWebChromeClient( new WebChromeClient() );
        mWebView.setWebViewClient( new DefaultWebViewClient() );
        mWebView.setHorizontalScrollBarEnabled( false );
        Utility.setDefaultWebviewSetting(mWebView);
    }

    private void requestPrivacyStatementList() {

        showProgressDialog(false);
        // The reply arrives asynchronously in onResponseSuccess or onResponseError, which dismiss
        // this progress dialog.
        NetworkController.getInstance().requestVIQ23( this );

    }

    @Override
    public void onResponseSuccess(String apiName , Object request , Object result) {
        super.onResponseSuccess(apiName, request, result);
        dismissProgressDialog();

        if ("VIQ23".equals(apiName)){
            VIQ23Data data = (VIQ23Data) ((NfcSgwData) result).getData("VIQ23");

            if ("200".equals(data.getCode())) {
                // Resetting the index and the list here means a repeated VIQ23 reply starts again
                // from the first entry.
                mTotalPage = Integer.parseInt(data.getAttribute().getCount());
                List<VIQ23Data.Item> list = data.getContents();
                mTermList = new ArrayList<>();
                for(VIQ23Data.Item item : list) {
                    mTermList.add(item.getPersonalInfoId()) ;
                }

                mCurrentPage = 0 ;
                // With a single entry the button's visibility is left unchanged, so only lists
                // with more than one entry explicitly show it.
                if ( mTotalPage > 1)
                    mPreviousBtn.setVisibility( View.VISIBLE );

                loadUrl(mTermList.get(mCurrentPage));
            }
            else {
                // On failure the button is disabled, so onClick cannot index into a list that was
                // never filled.
                mPreviousBtn.setEnabled( false );
                showToast(data.getMessage());
            }
        }
    }

    @Override
    public void onResponseError( String requestCode , Object request , VolleyError error ) {
        super.onResponseError( requestCode , request , error );
        mPreviousBtn.setEnabled( false );
        dismissProgressDialog();
        showToast( error.getMessage() + "" );
    }

    @Override
    public void onClick( View view ) {
        switch (view.getId()) {
            case R.id.btn_previous_term : {

                UGoogleAnalytics.with( mContext ).setAppAllClick( hashMap,"","컨텐츠 : 이전 약관보기","");

                // With mTotalPage 3: the first press moves from 0 to 1 and the button stays; the
                // second moves to 2, and since 3 >= 3 the button is hidden. Presses at the last
                // index change nothing.
                int nextPage = mCurrentPage + 1 ;
                if(nextPage < mTotalPage){
                    mCurrentPage = nextPage;
                    loadUrl(mTermList.get(mCurrentPage));

                    nextPage = mCurrentPage + 1;
                    if(nextPage >= mTotalPage) {
                        mPreviousBtn.setVisibility(View.GONE);
                    }
                }
            }
            break;

            case R.id.btn_confirm : {
                UGoogleAnalytics.with( mContext ).setAppAllClick( hashMap,"","컨텐츠 : 확인","");
                finish();
            }
            break;
        }
    }


    private class DefaultWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isServerUrl(url)) {
                view.loadUrl(url, Utility.getHttpHeader(PrivacyStatementActivity.this));
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * Same rule as in the identity verification screen: host and scheme must equal the server
         * URL's, ignoring case, and a null or host-less URL returns false.
         */
        private boolean isServerUrl(String url) {
            if (url == null) {
                return false;
            }
            Uri target = Uri.parse(url);
            Uri server = Uri.parse(String.valueOf(RestApi.getServerUrl(PrivacyStatementActivity.this)));
            return target.getHost() != null
                    && target.getHost().equalsIgnoreCase(server.getHost())
                    && target.getScheme() != null
                    && target.getScheme().equalsIgnoreCase(server.getScheme());
        }

        @Override
        public void onPageStarted(WebView view , String url , Bitmap favicon ) {
        }

        /**
         * 페이지 로딩이 끝날 때 progress dialog를 없앤다.
         */
        @Override
        public void onPageFinished(WebView view , String url) {
            dismissProgressDialog();
        }

        @Override
        public void onReceivedSslError(WebView view , final SslErrorHandler handler , SslError error ) {
            DialogFactory.newTwoButtonDialog(
                    view.getContext()
                    , null
                    , getString( R.string.notification_error_ssl_cert_invalid )
                    , new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick( int i , int j , Object obj ) {
                            handler.cancel();
                            dismissProgressDialog();
                        }
                    }
            ).show();
        }

    }
}
