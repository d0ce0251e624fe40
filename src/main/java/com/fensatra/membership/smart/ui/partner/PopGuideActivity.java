/*
 * Shows the POP service guide and starts sign-up. onCreate sends VMQ29, and a successful reply
 * sets the logo image, whether extra user info is needed, and the confirm button state. Confirm
 * first checks the member status stored in UPreference. If that check passes, it launches
 * PopAgreementActivity with key_move and key_need_user_info. When that activity returns, this
 * screen passes on its result and finishes.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;

import java.util.HashMap;

public class PopGuideActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * setupStatus compares the VMQ29 ext card status against the first two codes; any other value
	 * leaves the button as the layout defines it.
	 */
	private final String STATUS_AVAILABLE = "00", STATUS_JOINED = "10", STATUS_UNAVAILABLE = "20";

	/**
	 * mNeedSubInfo is filled from the VMQ29 reply and forwarded to PopAgreementActivity as
	 * key_need_user_info.
	 */
	private boolean isMoveBrand, mNeedSubInfo;
	private ImageView mIvLogo;
	private Button mBtnConfirm;
	private Context mContext;
	private HashMap hashMap =new HashMap<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pop_guide);

		mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.uplus_pop);
		// A missing extra means true; the value is passed through unchanged to the agreement
		// screen.
		isMoveBrand = getIntent().getBooleanExtra("key_move", true);

		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mIvLogo = (ImageView) findViewById(R.id.iv_pop_logo);
		mBtnConfirm.setOnClickListener(this);

		showProgressDialog(true);
		NetworkController.getInstance().requestVMQ29(this, "GSPOP");

		mContext =this;

		setDefaultCommonParam();

        UGoogleAnalytics.with(mContext).setAppScreenView("POP서비스");


    }

	private void setDefaultCommonParam() {

		//기본 패러미터 세팅값
		UGoogleAnalytics.with(mContext).setCommonParams();

		hashMap.put("screen_info", "POP서비스");        //페이지 명칭
		hashMap.put("content_group", "휴대폰 소액 결제|POP 서비스");    //컨텐츠 그룹
		hashMap.put("content_group_level_1", "휴대폰 소액 결제");     //컨텐츠 대그룹
		hashMap.put("content_group_level_2", "휴대폰 소액 결제|POP 서비스");    //컨텐츠 중그룹
		hashMap.put("content_group_level_3","휴대폰 소액 결제|POP 서비스");
		hashMap.put("content_group_level_4", "휴대폰 소액 결제|POP 서비스");
		hashMap.put("content_group_level_5", "휴대폰 소액 결제|POP 서비스");

		UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "POP서비스");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group", "휴대폰 소액 결제|POP 서비스");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "휴대폰 소액 결제");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "휴대폰 소액 결제|POP 서비스");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "휴대폰 소액 결제|POP 서비스");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "휴대폰 소액 결제|POP 서비스");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "휴대폰 소액 결제|POP 서비스");
	}

	private void setupStatus(VMQ29Data data) {
		Glide.with(this).load(data.getExtNotiImg()).into(mIvLogo);
		// Only the exact value "Y" requires the user info form; null or any other value does not.
		mNeedSubInfo = "Y".equals(data.getChkSubInfo());

		String status = data.getExtCardAble();
		if (STATUS_AVAILABLE.equals(status)) {
			mBtnConfirm.setEnabled(true);
		} else if (STATUS_JOINED.equals(status)) {
			mBtnConfirm.setEnabled(false);
			// Already joined: the button is disabled and its label changed, so a second sign-up
			// cannot start here.
			mBtnConfirm.setText(R.string.already_signed);
		}
	}

	/**
	 * Only the stored status "41" lets sign-up go ahead. "46" and every other value, including
	 * null, show one of two alert dialogs and return false.
	 */
	private boolean availableMember() {
		String status = UPreference.getInstance().getMemberStatus();
		if ("41".equals(status)) {
			return true;

		} else if ("46".equals(status)) {
			DialogFactory.newOneButtonDialog(this,
					getString(R.string.uplus_pop_alert),
					getString(R.string.uplus_pop_alert_message_not_uplus), null).show();

		} else {
			DialogFactory.newOneButtonDialog(this,
					getString(R.string.uplus_pop_alert),
					getString(R.string.uplus_pop_alert_message_not_vip), null).show();
		}

		return false;
	}
	
	
	/**
	 * Registered as a field initializer so registration happens before the activity is started,
	 * which the Activity Result API requires.
	 */
	ActivityResultLauncher<Intent> startActivityResult = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
					// RESULT_OK is passed on; any other result is reported as RESULT_CANCELED.
					// The guide closes in every case.
					if (result.getResultCode() != RESULT_OK) {
						setResult(RESULT_CANCELED);
					} else {
						setResult(RESULT_OK);
					}
					finish();
				}
			});

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm:
				// The analytics event and the launch happen only after the member check passes.
				if (availableMember()) {
					UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,//플레그
							"",//누적분류
							"컨텐츠 : POP 서비스 가입하기",//이벤트 그룹
							"");//이벤트 하위
					Intent intent = new Intent(this, PopAgreementActivity.class);
					intent.putExtra("key_move", isMoveBrand);
					intent.putExtra("key_need_user_info", mNeedSubInfo);
					// The callback in startActivityResult receives the agreement screen's result.
					startActivityResult.launch(intent);
				}
				break;
		}
	}

	@Override
	public void onResponseSuccess(String tag, Object request, Object response) {
		super.onResponseSuccess(tag, request, response);
		dismissProgressDialog();

		if ("VMQ29".equals(tag)) {
			VMQ29Data data = (VMQ29Data) ((NfcSgwData) response).getData("VMQ29");
			// On a non-"200" code only a toast is shown; the button keeps its layout state.
			if ("200".equals(data.getCode())) {
				setupStatus(data);
			} else {
				showToast(data.getMessage());
			}
		}
	}

	@Override
	public void onResponseError(String tag, Object request, VolleyError error) {
		super.onResponseError(tag, request, error);
		dismissProgressDialog();
		// Network errors only show a toast; the button is not updated from VMQ29 on this path.
		showToast(NetworkUtil.getErrorMessage(this, tag, error));
	}
}
