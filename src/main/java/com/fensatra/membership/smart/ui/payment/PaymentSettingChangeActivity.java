/*
 * Lets the user change their monthly small-payment limit and submits the new value to the server.
 * The current and maximum limits come from the launching intent, or from a VPQ10 request when
 * either is missing. The user fills one amount field by typing or by tapping buttons that add
 * fixed sums. A text watcher keeps that field formatted and enables the confirm button. On
 * confirm, requestChangeLimit validates the amount, and raising the limit goes through a password
 * check and local authentication. Other requests may go through a TSM check. Each path ends in a
 * VPQ08 request, and a success response shows a dialog, broadcasts a refresh and finishes with
 * RESULT_OK.
 */
package com.fensatra.membership.smart.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMicroPayment;
import com.fensatra.membership.smart.localauth.LocalAuthSupport;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.IconButtonView;
import com.fensatra.membership.smart.ui.custom.NumberImageView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.usim.TSMClientManager;
import com.fensatra.membership.smart.util.SHA;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;

public class PaymentSettingChangeActivity extends BaseActivity implements View.OnClickListener, TSMClientManager.ITSMClientListener {

	/**
	 * Intent extra keys. The caller passes the maximum allowed limit and the currently set limit
	 * as strings, and onCreate reads both.
	 */
	public static String MAX_AMT = "MaxMnlyLmtAmt"; //결제가능 금액 한도
	public static String SET_AMT = "MnlyLmtAmt"; //현재 설정된 한도

	private EditText inputPoint;        //결제한도 설정 금액(소액 금액모음 / 직접입력)
	private NumberImageView nowPoint;   //결제 금액(소액 한도 설정)
	private TextView maxPoint;          //최대 결제 금액(소액 결제 한도)
	private IconButtonView valueBtn1;   //추가금액 버튼1
	private IconButtonView valueBtn2;   //추가금액 버튼2
	private IconButtonView valueBtn3;   //추가금액 버튼3
	private Button clearBtn;            //결제한도 설정 금액(소액 금액모음 / 직접입력) 입력 삭제 버튼
	private Button confirmBtn;          //완료 버튼
	private String maxAmt;       //결제 가능 금액
	private String setAmt;       //기존 설정 금액

	/**
	 * Last text the watcher wrote back into inputPoint. Comparing against it stops the watcher
	 * from reformatting the text it just set itself.
	 */
	private String inputTemp = "";

	/**
	 * State handed from pendingAction to onTSMClientResult so a deferred VPQ08 request uses the
	 * same values. isTsmChecked is set to true only in onLocalAuthResult, which makes
	 * password-authenticated requests skip the TSM check.
	 */
	boolean      isTsmChecked = false;
	String encSeq      = "";
	String encPSh      = "";
	String tmpOptId   = "";

	private Context mContext;
	/**
	 * Analytics parameters filled by setDefaultCommonParam and attached to every click event this
	 * screen records.
	 */
	private HashMap hashMap = new HashMap();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_micro_payment_setting_change);

		if (mActionbar != null) {
			mActionbar.setTitleMode(ActionBarView.ActionBarMode.TITLE_CLOSE, R.string.setting_limit_change);
		}

		Intent it = getIntent();
		if(it != null){
			maxAmt = it.getStringExtra(MAX_AMT);
			setAmt = it.getStringExtra(SET_AMT);
		}

		nowPoint = (NumberImageView)findViewById(R.id.payment_limit_change_now);
		maxPoint = (TextView)findViewById(R.id.payment_limit_change_max);

		clearBtn = (Button)findViewById(R.id.payment_limit_change_value_clear_btn);
		clearBtn.setVisibility(View.GONE);
		clearBtn.setOnClickListener(this);

		inputPoint = (EditText) findViewById(R.id.payment_limit_change_value);
		inputPoint.addTextChangedListener(limitTextWatcher);

		valueBtn1 = (IconButtonView)findViewById(R.id.payment_limit_change_bnt_1);
		valueBtn1.setOnClickListener(this);
		// The tag holds the amount in won that one tap adds. onClick passes it to
		// inputPointChange, which casts it back to Integer.
		valueBtn1.setTag(10000);

		valueBtn2 = (IconButtonView)findViewById(R.id.payment_limit_change_bnt_2);
		valueBtn2.setOnClickListener(this);
		valueBtn2.setTag(50000);

		valueBtn3 = (IconButtonView)findViewById(R.id.payment_limit_change_bnt_3);
		valueBtn3.setOnClickListener(this);
		valueBtn3.setTag(100000);

		confirmBtn = (Button) findViewById(R.id.confirm);
		confirmBtn.setOnClickListener(this);
		// Starts disabled. The text watcher enables it only while the amount field has text.
		confirmBtn.setEnabled(false);

		findViewById(R.id.cancel).setOnClickListener(this);

		// When the caller passed no limits, they are requested from the server and shown as 0
		// until setPaymentData replaces them with the response values.
		if(TextUtils.isEmpty(setAmt) || TextUtils.isEmpty(maxAmt)){
			requestInitData();
			setAmt = "0";
			maxAmt = "0";
		}
		nowPoint.setWon(20, setAmt);
		maxPoint.setText(String.format(getString(R.string.max_won_text),Utility.stringToComma(maxAmt)));

		mContext = this;
		setDefaultCommonParam();
		UGoogleAnalytics.with(mContext).setAppScreenView("소액결제 한도설정");
	}

	/**
	 * Registers the same screen and content-group values twice: once in hashMap, which is attached
	 * to click events, and once as common analytics parameters.
	 */
	private void setDefaultCommonParam() {
		UGoogleAnalytics.with(mContext).setCommonParams();
		hashMap.put("screen_info", "소액결제 한도설정");
		hashMap.put("content_group", "설정|휴대폰 소액결제 설정");
		hashMap.put("content_group_level_1", "설정");
		hashMap.put("content_group_level_2", "설정|휴대폰 소액결제 설정");
		hashMap.put("content_group_level_3", "설정|휴대폰 소액결제 설정");
		hashMap.put("content_group_level_4", "설정|휴대폰 소액결제 설정");
		hashMap.put("content_group_level_5", "설정|휴대폰 소액결제 설정");

		UGoogleAnalytics.with(mContext).setCommonParams("screen_info" ,	"소액결제 한도설정" );
		UGoogleAnalytics.with(mContext).setCommonParams("content_group" ,"설정|휴대폰 소액결제 설정" );
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1" ,"설정" );
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2" ,"설정|휴대폰 소액결제 설정" );
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3" ,"설정|휴대폰 소액결제 설정" );
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4" ,"설정|휴대폰 소액결제 설정" );
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5" ,"설정|휴대폰 소액결제 설정" );
	}

	/**
	 * Shows progress. onResponseSuccess or onResponseError hides it when the VPQ10 response
	 * returns.
	 */
	private void requestInitData(){
		showProgressDialog(true);
		NetworkController.getInstance().requestVPQ10(this);
	}

	/**
	 * 현재 소액결제 정보 셋팅
	 */
	private void setPaymentData(VPQ10Data data){
		VPQ10Data.Item item = data.getDetail();
		setAmt = item.getMnlyLmtAmt();
		maxAmt = item.getMaxMnlyLmtAmt();

		nowPoint.setWon(20, setAmt);
		maxPoint.setText(String.format(getString(R.string.max_won_text),Utility.stringToComma(maxAmt)));
	}

	/**
	 * 클릭한 금액만큼 한도설정 금액 갱신
	 */
	private void inputPointChange(Object pointObject){
		int plusPoint = (Integer)pointObject;
		// Adds the tapped amount to what is already in the field. For example, 20,000 typed plus
		// the 50,000 button gives 70,000.
		int resultPoint = Utility.commaToIntValue(inputPoint.getText().toString())+plusPoint;

		// An empty maxAmt counts as 0, so every positive result is rejected here. If the result
		// passes the maximum, the field stays unchanged and only a toast is shown.
		int max = TextUtils.isEmpty(maxAmt) ? 0 : Integer.parseInt(maxAmt);
		if(resultPoint > max){
			showToast(getString(R.string.payment_setting_max_change_error_2));
			return;
		}

		UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : "+resultPoint+"원","" );

		// Writing the new number fires limitTextWatcher, which reformats it.
		inputPoint.setText(resultPoint+"");
	}

	/*
	 * 사용자 인증
	 */
	private void authenticate(boolean isPassword, int type) {
		if (isPassword) {
			if("0".equals(UPreference.getInstance().getAppPassword())){
				DialogFactory.newTwoButtonDialog(this, null, getString(R.string.app_password_setting_popup_description)
						, R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
					@Override
					public void onDialogButtonClick(int dialogId, int buttonId, Object arg) {
						switch (buttonId) {
							case DialogConstant.BUTTON_RIGHT:
								authFromLocal("06",isPassword, type);
								break;
						}
					}
				}).show();
			}else{
				authFromLocal("06",isPassword, type);
			}
		} else {
			pendingAction(null);
		}
	}

	/**
	 * Builds the VPQ08 parameters and sends the request, either directly or after a TSM check. The
	 * amount is always read from the field with its commas removed.
	 */
	private void pendingAction(String tmpOptId){
		encSeq = "";
		encPSh = "";
		this.tmpOptId = tmpOptId;

		// The stored sequence and the SHA-512 hash of the app password are sent only with an OTP
		// id. Otherwise both stay empty strings.
		if(tmpOptId != null) {
			encSeq = UPreference.getInstance().getPaymentEncSeq();
			encPSh = SHA.getSHA512(UPreference.getInstance().getAppPassword());
		}

		showProgressDialog(false);
		// The flag is cleared before sending, so a later request without password authentication
		// goes through the TSM check again.
		if (isTsmChecked) {
			isTsmChecked = false;
			NetworkController.getInstance().requestVPQ08(this, encSeq, encPSh, getWithoutComma(inputPoint.getText().toString()), this.tmpOptId);
		} else {
			// SDK 29 미만에서는 TSM 확인 없이 바로 요청한다
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				NetworkController.getInstance().requestVPQ08(this, encSeq, encPSh, getWithoutComma(inputPoint.getText().toString()), this.tmpOptId);
			} else {
				// The TSM check answers asynchronously in onTSMClientResult, which sends VPQ08
				// using the fields saved above.
				TSMClientManager tsmClientManager = TSMClientManager.getInstance();
				tsmClientManager.getCompareValue(this);
				tsmClientManager.setCallbackListener(this);
			}
		}
	}

	@Override
	public void onTSMClientResult(int resultCode) {

		// Only code 1 sends the change request, and the progress dialog stays up until its
		// response. Code 2 hides progress and offers the proxy install popup. The other listed
		// codes hide progress and show the TSM popup for that code. Codes not listed do nothing.
		switch (resultCode) {
			case 0:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9: {
				dismissProgressDialog();
				TSMClientManager.getInstance().showTsmPopUp(this, resultCode);
				break;
			}
			case 1: {
				NetworkController.getInstance().requestVPQ08(this, encSeq, encPSh, getWithoutComma(inputPoint.getText().toString()), tmpOptId);
			}
				break;
			case 2: {
				dismissProgressDialog();
				TSMClientManager.getInstance().showTsmProxyInstallPopup(this);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.payment_limit_change_bnt_1://추가금액 버튼1
			case R.id.payment_limit_change_bnt_2://추가금액 버튼2
			case R.id.payment_limit_change_bnt_3://추가금액 버튼3
				inputPointChange(v.getTag());
				break;

			case R.id.payment_limit_change_value_clear_btn://금액 입력 삭제 버튼
				inputPoint.setText("");
				break;

			case R.id.confirm: // 처리완료

				// Confirm is refused in an environment that Utility.isAccessAllowdEnv rejects,
				// before the amount is even checked.
				if(!Utility.isAccessAllowdEnv()){
					DialogFactory.newOneButtonDialog(this, getString(R.string.emul_prohibited_use_paylimit), null).show();
					return;
				}
				if (! TextUtils.isEmpty(inputPoint.getText())) {
					requestChangeLimit();
					UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 소액결제 금액 변경 완료","" );
				} else {
					showToast(getString(R.string.payment_setting_limit));
				}
				break;
			case R.id.cancel:
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 소액결제 금액 변경 취소","" );
				finish();
				break;
		}
	}


	@Override
	public void onActionBarClick(int orgin) {
		switch (orgin) {
			case ActionBarView.ACTION_EVENT_RIGHT:
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 닫기","" );
				finish();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 닫기","" );
		super.onBackPressed();
	}

	private TextWatcher limitTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// setText inside onTextChanged calls this method again. On that reentrant call the
			// text equals inputTemp, so it is not set a third time.
			if (! s.toString().equals(inputTemp)) {
				inputTemp = Utility.stringToComma(s.toString());
				inputPoint.setText(inputTemp);
				inputPoint.setSelection(inputTemp.length());
			}

			// Empty text hides the clear button and disables confirm, so confirm can only be
			// pressed with some input present.
			if (s.length() > 0) {
				clearBtn.setVisibility(View.VISIBLE);
				confirmBtn.setEnabled(true);
			} else {
				clearBtn.setVisibility(View.GONE);
				confirmBtn.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CD_CHECK_PASSWORD) {
			if (resultCode == RESULT_OK) {

				// Handled the same way as the startActivityResult_CHECK_password callback: a
				// successful password check continues into local authentication.
				int authType = data.getIntExtra("key_password_auth_type", -1);

				authenticate(true, authType);
			}
		}
	}

	/**
	 * Removes the thousands commas so the value can be parsed. Null or empty input gives "".
	 */
	private String getWithoutComma(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		return str.replace(",", "");
	}
	private void requestChangeLimit() {

		String num_input = getWithoutComma(inputPoint.getText().toString());
		String num_now = getWithoutComma(setAmt);
		String num_max = getWithoutComma(maxAmt);

		// The amount must be positive and a whole multiple of 10,000. For example, 25,000 gives a
		// remainder of 5,000 and is rejected, while 30,000 passes.
		if (Long.parseLong(num_input) <= 0 || Long.parseLong(num_input) % 10000 > 0) {
			showToast(getString(R.string.payment_setting_max_change_error_1));
			return;// 0 이하이거나 10,000원 단위 아니면 리턴
		} else if (Long.parseLong(num_input) > Long.parseLong(num_max)) {
			showToast(getString(R.string.payment_setting_max_change_error_2));
			return;// 요청금액이 월최대 결제 가능금액보다 높으면 리턴
		} else if (Long.parseLong(num_input) > Long.parseLong(num_now)) {
			checkConfirmPopup();// 요청금액이 월결제금액보다 높으면 팝업 호출
		} else {
			authenticate(false, -1);
		}

	}
	/*
	* 월결제금액 변경 확인여부 팝업
	* */
	private void checkConfirmPopup() {
		Long num_input = Long.parseLong(getWithoutComma(inputPoint.getText().toString()));
		Long num_now = Long.parseLong(getWithoutComma(setAmt));

		int title = R.string.payment_setting_max_change_confirm_1;
		// Both amounts are shown in units of 10,000 won. A current limit of 20,000 and an input of
		// 30,000 appear as "2" and "3".
		String message = String.format(getString(R.string.payment_setting_max_change_confirm_2),	String.valueOf(num_now/10000), String.valueOf(num_input/10000));

		DialogFactory.newTwoButtonDialog(mContext, getString(R.string.alarm), getString(title), message, new OnDialogEventListener() {

			@Override
			public void onDialogButtonClick(int dialogId, int buttonId, Object arg) {

				switch (buttonId) {
					case DialogConstant.BUTTON_RIGHT:
						// When the app password is "0", the user is asked before the lock check
						// screen opens. In both branches the result returns through
						// startActivityResult_CHECK_password.
						if("0".equals(UPreference.getInstance().getAppPassword())){
							DialogFactory.newTwoButtonDialog(mContext, null
															 ,PaymentSettingChangeActivity.this.getString(R.string.app_password_setting_popup_description)
															 ,R.string.cancel, R.string.app_password_seeting_confirm
															 ,new OnDialogEventListener() {
										@Override
										public void onDialogButtonClick(int dialogId, int buttonId, Object arg) {
											switch (buttonId) {
												case DialogConstant.BUTTON_RIGHT:
													Intent it =	getLockCheckIntent(VALUE_PASSWORD_TYPE_SECURE);
													startActivityResult_CHECK_password.launch(it);
													break;
											}
										}
									}).show();
						}else{
							Intent it =	getLockCheckIntent(VALUE_PASSWORD_TYPE_SECURE);
							startActivityResult_CHECK_password.launch(it);
						}

					break;
				}
			}
		}, DialogConstant.TAG_ID_TWO_BUTTON).show();
	}

	/**
	 * Runs after a VPQ08 code "200". Only the button on the success dialog sets the result,
	 * broadcasts the refresh and closes the screen.
	 */
	private void processConfirm() {
		DialogFactory.newOneButtonDialog(this, null, getString(R.string.payment_setting_max_change_success), new OnDialogEventListener() {

			@Override
			public void onDialogButtonClick(int dialogId, int buttonId, Object arg) {
				setResult(RESULT_OK);
				sendBroadcastToUpdatePayment();
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 금액변경 확인","" );
				finish();
			}
		}).show();
	}

	@Override
	public void onResponseSuccess(String action, Object tag, Object response) {
		super.onResponseSuccess(action, tag, response);

		if("VPQ10".equals(action)){
			NfcSgwData data = (NfcSgwData) response;
			VPQ10Data result = (VPQ10Data) data.getData("VPQ10");
			// A successful VPQ10 response is stored in the local database and then shown on
			// screen. Any other code only shows the server message.
			if ("200".equals(result.getCode())) {
				MyMicroPayment myMicroPayment = new MyMicroPayment(result);
				// 소액결제 정보 저장
				DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.insertMicroPayment, myMicroPayment);
				setPaymentData(result);
			}else{
				showToast(result.getMessage());
			}
			dismissProgressDialog();
		} else if ("VPQ08".equals(action)) {
			NfcSgwData data = (NfcSgwData) response;
			ResultData result = data.getData("VPQ08");
			if ("200".equals(result.getCode())) {
				processConfirm();
			}else if("669".equals(result.getCode())){
				DialogFactory.newOneButtonDialog(this, null, result.getMessage(), null, false).show();
			} else {
				showToast(result.getMessage());
			}
			dismissProgressDialog();
		}
	}

	@Override
	public void onResponseError(String action, Object tag, VolleyError error) {
		super.onResponseError(action, tag, error);

		// Errors from either request show a message and hide progress, leaving the screen as it
		// was.
		showToast(NetworkUtil.getErrorMessage(this, action, error));
		dismissProgressDialog();
	}

	@Override
	public void onLocalAuthResult(int resultCode, Object resultData) {
		super.onLocalAuthResult(resultCode, resultData);
		dismissProgressDialog();
		if(resultCode == LocalAuthSupport.RESULT_AUTH_COMPLETE){
			Bundle bundle = (Bundle) resultData;
			// The OTP id from local authentication goes into pendingAction. Setting isTsmChecked
			// first makes it send VPQ08 directly.
			String optId = bundle.getString("key_otpid");
			isTsmChecked = true;
			pendingAction(optId);
		}
	}

	/**
	 * A local broadcast tells other screens of the app to refresh their payment limit.
	 */
	private void sendBroadcastToUpdatePayment() {
		Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
		intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_PAYMENT_LIMIT);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Registered as a field initializer so it exists before the activity starts, which the
	 * Activity Result API requires. A successful result continues into authenticate with password
	 * authentication.
	 */
	ActivityResultLauncher<Intent> startActivityResult_CHECK_password
			= registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),new ActivityResultCallback<ActivityResult>() {
		@Override
		public void onActivityResult(ActivityResult result) {
			if (result.getResultCode() == RESULT_OK) {
				int authType = result.getData().getIntExtra("key_password_auth_type", -1);
				authenticate(true, authType);
			}
		}
	});
}
