/*
 * Runs identity verification in a WebView and then moves the user on to sign-up, to finishing with
 * a result, or to resetting the password, depending on the verification type passed in the
 * launching intent. The page reports its outcome through the JavaScript object registered as
 * "android". SetIPINAuthResult runs processIPINResult on the UI thread, but only while the WebView
 * sits on the server host. A successful result is parsed into a map and copied into the shared
 * RequestParams field, and nextPage picks the next screen from mVerificationType. Back presses
 * move through the WebView history first; after that, finishProcess closes the screen.
 */
package com.fensatra.membership.smart.ui.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.setting.PasswordSettingActivity;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.LogicCrypto;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class JoinIpinActivity extends BaseActivity {

	private Context mContext;
	
	InputMethodManager mInputMethodManager;
	
	private WebView mIpinWebView;
	/**
	 * Read once in onCreate from "key_verification_type", defaulting to VERIFICATION_TYPE_JOIN;
	 * both nextPage and finishProcess branch on it.
	 */
	private int mVerificationType; // 0 : 회원가입, 3 : 비밀번호 설정

	private static final String IPIN_KEY_RESULT = "Code"; // 결과 값
	private static final String IPIN_KEY_MESSAGE = "Message"; // 메세지
	private static final String IPIN_VALUE_RESULT_OK = "200"; // 성공

	private static final String IPIN_KEY_NAME = "Name"; // 고객명
    private static final String IPIN_KEY_BIRTH = "Birth"; // 고객 생년월일
    private static final String IPIN_KEY_GENDER = "Gender"; // 성별
    private static final String IPIN_KEY_NATION = "Nation"; // 내외국인 구분
	private static final String IPIN_KEY_IPINAUTHNUM = "IPINAuthNum"; // 아이핀 인증 키
	
	/**
	 * Built by processIPINResult and kept so that onResponseSuccess can pass the same request to
	 * nextPage when a VIA19 reply arrives.
	 */
	private RequestParams params;
	
    /**
     * Receives the result of AgreementActivity launched from nextPage. This screen closes for
     * every result code except -10, which leaves it open on the verification page.
     */
    ActivityResultLauncher<Intent> startActivityResult_INTEGRATION_agreement = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult( ActivityResult result ) {
                    if(result.getResultCode() != -10){
                        finish();
                    }
                }
            });

    @Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_join_ipin );
		
		mActionbar.setTitleMode( ActionBarView.ActionBarMode.BACK_TITLE, R.string.i_pin );
		
		mVerificationType = getIntent().getIntExtra( "key_verification_type", VERIFICATION_TYPE_JOIN );
		
		mIpinWebView = (WebView) findViewById( R.id.wv_ipin );
		mIpinWebView.getSettings().setTextZoom( 100 );
		mIpinWebView.setWebViewClient( new DialogWebViewClient() );
		mIpinWebView.setWebChromeClient( new IpinWebChromeClient() );
        mIpinWebView.addJavascriptInterface( new JavaScriptExtention( this ), "android" );
		mIpinWebView.getSettings().setLoadWithOverviewMode( true );
		mIpinWebView.getSettings().setUseWideViewPort( true );
		Utility.setDefaultWebviewSetting( mIpinWebView );
        
        loadURL();
         
        mContext = this;
        
		// 구글 로그
        UGoogleAnalytics.with( this ).setAppScreenView("개인정보 인증유형");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(mIpinWebView != null) {
			mIpinWebView.destroy();
		}
	}

    @SuppressLint({"SetJavaScriptEnabled"})
    private void loadURL() {
    	String url = String.format(getString(R.string.ipin_certification_url) , RestApi.getServerUrl(this));
    	mIpinWebView.loadUrl(url , Utility.getHttpHeader(this));
    }

    /**
     * Matches only when host and scheme both equal the server URL's, ignoring case; port and path
     * are not compared. With a server of https on host H, a URL of http on host H returns false,
     * as does any null or host-less URL.
     */
    private boolean isServerUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(String.valueOf(RestApi.getServerUrl(this)));
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(server.getHost())
                && target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(server.getScheme());
    }

    //핸드폰의 뒤로가기 버튼에 대한 이벤트 처리
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown( int keyCode , KeyEvent event ) {
        // Returning true consumes the key, so a page with history steps back instead of closing.
        // With no history, the superclass handling leads to onBackPressed and so to finishProcess.
        if ( (keyCode == KeyEvent.KEYCODE_BACK) && mIpinWebView.canGoBack() ) {
            mIpinWebView.goBack();
            return true;
        }
        return super.onKeyDown( keyCode , event );
    }

    private class DialogWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading( WebView view , String url ) {
            if ( isServerUrl( url ) ) {
                view.loadUrl( url , Utility.getHttpHeader(JoinIpinActivity.this) );
            } else {
                view.loadUrl( url );
            }
            return true;
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        	// The default WebViewClient implementation of this overload forwards the request URL
        	// to the String overload above, so newer platforms take the same header logic.
        	return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError( WebView view , int errorCode , String description , String failingUrl ) {
        	ULog.error( "onReceivedError ### description = " + description );
        }

		@Override
		public void onPageFinished( WebView view, String url ) {
		}
    }
    
    private class IpinWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			DialogFactory.newOneButtonDialog( JoinIpinActivity.this, message, new OnDialogEventListener() {
				
				@Override
				public void onDialogButtonClick( int dialogId , int buttonType , Object params ) {
					result.confirm();
				}
			} ).show();
			return true;
		}
	}
    
    /**
     * Expects a query-style string such as "Code=200&Name=A&Birth=B". An empty string is ignored.
     * Any Code other than "200", including a missing one, shows the Message value as a toast.
     */
    public void processIPINResult(String ipinResult) {
    	
		if ( TextUtils.isEmpty( ipinResult ) ) {
			return;
		}
		
	    ULog.debug("ipin result = "+ipinResult);
	    
		Map<String, String> ipinResultMap = parseResultData(ipinResult);
		
		if( IPIN_VALUE_RESULT_OK.equals( ipinResultMap.get( IPIN_KEY_RESULT ) ) ){
			final String MSP = UPreference.getInstance().getMsp();
			// The phone number is encrypted with a key derived from the stored MSP token, and the
			// same MSP is given to RequestParams.
			final String PHONE_NO = LogicCrypto.encrypt( LogicCrypto.makeKeyFromToken( MSP ) , Utility.getCtnNormal(JoinIpinActivity.this) );
			final String PHONE_CORP = Utility.getOperatorServerValue(-1, JoinIpinActivity.this);
			// Stored in the field rather than a local variable so that the VIA19 success path can
			// reuse it.
			params = new RequestParams(JoinIpinActivity.this, MSP);
			
			// 요청 인자 세팅
	    	params.addBody( IPIN_KEY_NAME, ipinResultMap.get( IPIN_KEY_NAME ) );
	    	params.addBody( "PhoneNo", PHONE_NO );
	    	params.addBody( "PhoneCorp", PHONE_CORP );
	    	params.addBody( IPIN_KEY_BIRTH, ipinResultMap.get( IPIN_KEY_BIRTH ) );
	    	params.addBody( IPIN_KEY_GENDER, ipinResultMap.get( IPIN_KEY_GENDER ) );
	    	params.addBody( IPIN_KEY_NATION, ipinResultMap.get( IPIN_KEY_NATION ) );
	    	params.addBody( IPIN_KEY_IPINAUTHNUM, ipinResultMap.get( IPIN_KEY_IPINAUTHNUM ) );
	    	
	    	nextPage(params);
		}
		else{
			showToast( ipinResultMap.get(IPIN_KEY_MESSAGE) );
		}
	}
	
	private void requestConfirmAuthNumber(RequestParams params) {
		showProgressDialog(false);
		NetworkController.getInstance().requestVIA19(this, params);
	}
	
	private void nextPage(RequestParams params) {
		// Join sends the collected header and body to AgreementActivity through the result
		// launcher. Password setting returns RESULT_OK to the caller. Every other type clears the
		// barcode data, sets the app password to "0", and opens a mandatory password reset.
		if(mVerificationType == VERIFICATION_TYPE_JOIN) {
			Intent intent = new Intent( this, AgreementActivity.class );
			intent.putExtra( "key_join_user_info_header", (Serializable) params.getHeader() );
			intent.putExtra( "key_join_user_info_body", params.getBody() );
			startActivityResult_INTEGRATION_agreement.launch( intent );
		}
		else if(mVerificationType == VERIFICATION_TYPE_PASSWORD_SETTING) {
			ULog.debug( "VERIFICATION_TYPE_PASSWORD_SETTING() finish()" );
			setResult( RESULT_OK );
			finish();
		}
		else {
			PayBarcodeManager.getInstance().clear(); 
			UPreference.getInstance().setAppPassword("0");
			
			Intent intent = new Intent(this, PasswordSettingActivity.class);

			// A user whose payment status check passes gets the secure password type; all others
			// get the normal type.
			if(DisplayUtil.isPaymentUserStatus()) { // 개통 여부 확인.
				intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
			}else {
				intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_NORMAL);
			}

			intent.putExtra("key_verification_type", VERIFICATION_TYPE_PASSWORD_RESET);
			intent.putExtra("key_must_set_passwrod", true);
			startActivity(intent);
			finish();
		}
	}
	
	private void finishProcess() {
		// Only the password-reset flow calls appFinish; every other type just closes this screen.
		if(mVerificationType == VERIFICATION_TYPE_PASSWORD_RESET) {
			appFinish();
		}
		else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		finishProcess();
	}

	@Override
	public void onActionBarClick( int buttonIndex ) {
		if( buttonIndex == ActionBarView.ACTION_EVENT_LEFT ) {
			finishProcess();
		}
	}
	
	/**
	 * Splits on '&' and then on '='. A pair without '=' maps its key to the empty string, and
	 * keyValue[1] holds only the text between the first and the second '='. Returns null for empty
	 * input, which processIPINResult has already excluded.
	 */
	private Map<String, String> parseResultData( String string ){
		
		if ( TextUtils.isEmpty( string ) ) {
			return null;
		}
		
		Map< String, String> map = new HashMap<>();
		String[] resultDatas = string.split("&");
		
		for( String data : resultDatas){
			String[] keyValue = data.split("=");
			map.put( keyValue[0] , ( keyValue.length > 1 ) ? keyValue[1] : "" );
		}
		
		return map;
	}
	
	public void hideKeyboard(){
		// The InputMethodManager is fetched again on each call, and the keyboard is hidden using
		// the decor view's window token only while the manager is active.
		mInputMethodManager = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE );
		if ( mInputMethodManager != null ) {
			if ( mInputMethodManager.isActive() ) {
				mInputMethodManager.hideSoftInputFromWindow( getWindow().getDecorView().getWindowToken() , 0 );
			}
		}
	}
	
    @Override
    public void onResponseSuccess(String requestCode, Object request, Object result) {
    	ULog.debug("onResponseSuccess()");
    	// Skips replies that arrive after the activity has started finishing, so no dialogs or
    	// navigation are started on a closing screen.
    	if(isFinishing()) {
    		return;
    	}
    	
    	if("VIA19".equals(requestCode)) {
    		ResultData resultData = ((NfcSgwData)result).getData("VIA19");
    		dismissProgressDialog();
    		
    		// A code of "200" continues with the params saved by processIPINResult; any other code
    		// shows the server message in a dialog with no listener.
    		if("200".equals(resultData.getCode())) {
    			nextPage(params);
    		}
    		else {
    			DialogFactory.newOneButtonDialog( this, resultData.getMessage(), null ).show();
    		}
    	}
    }
    
    @Override
    public void onResponseError( String requestCode , Object request , VolleyError error ) {
    	// Errors only dismiss the progress dialog, leaving the user on the verification page.
    	dismissProgressDialog();
    }
    
    /************************************************************************************
     * javascript interface
     ***********************************************************************************/
    final class JavaScriptExtention {

        private JoinIpinActivity activity;

        public JavaScriptExtention( JoinIpinActivity activity ) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void ShowAlert( final String msg ) {
            activity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    activity.showToast( msg );
                }
            } );
        }
        
        @JavascriptInterface
        public void SetTitle( final String title ) {
        	// Only logs the requested title; the action bar title is left unchanged.
        	ULog.error( "JavaScriptExtention ### SetTitle :  " +title);
        }
        
        @JavascriptInterface
        public void HiddenKeypad(  ) {
        	ULog.error( "JavaScriptExtention ### HiddenKeypad ");
        	activity.runOnUiThread( new Runnable() {
				
				@Override
				public void run() {
					activity.hideKeyboard();
				}
			});
        }
        
        @JavascriptInterface
        public void SetIPINAuthResult(final String result) {
        	activity.runOnUiThread( new Runnable() {
				
				@Override
				public void run() {
					// The URL check runs on the UI thread because WebView.getUrl must be called
					// there. A result is processed only when the page currently shown comes from
					// the server host.
					if ( activity.mIpinWebView != null && activity.isServerUrl( activity.mIpinWebView.getUrl() ) ) {
						activity.processIPINResult( result );
					}
				}
			});
        }
    }
}
