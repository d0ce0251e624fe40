/*
 * Collects a title, a body and, when opened with key_id 1, a required inquiry type, then registers
 * the inquiry through the VGA32 request. The confirm button is enabled only while both text fields
 * are non-empty, which textWatcher checks after each edit. Confirm first checks that a type was
 * chosen, then asks for agreement, and only then calls processConfirm, which builds the subject
 * and sends the request. The result arrives in onResponseSuccess or onResponseError, both of which
 * close the progress dialog processConfirm opened. Back, the close icon and the cancel button all
 * lead to the same discard prompt, and only its right button closes the screen.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 메뉴 > 고객센터 > umembers 상담 신청화면.
 * 
 * 1. 상단바 X아이콘이나 백키 누르면 '작성 취소 팝업' 노출<br>
 * 2. 1:1 문의 유형(라디오버튼 리스트 팝업) 선택
 */
public class InquiryRequestActivity extends BaseActivity implements
		View.OnClickListener {

	private Button mBtnConfirm;

	private EditText mEtTitle;
	private EditText mEtBody;
	private ButtonDropDown mDropCommonInquiry;

	/**
	 * -1 means no type chosen yet; only the dropdown dialog's confirm button changes it, and it
	 * indexes array_common_inquiry_category.
	 */
	private int mCategoryIndex = -1;
	private int mType; // 1: 문의 유형 선택 사용

	private HashMap hashMap = new HashMap();
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquiry_request);

		// Defaults to -1 when the extra is missing, which hides the dropdown and skips the type
		// check.
		mType = getIntent().getIntExtra("key_id", -1);

		mActionbar.setTitleMode(ActionBarView.ActionBarMode.TITLE_CLOSE,
				R.string.umembers_consultation);

		mDropCommonInquiry = findViewById(R.id.drop_inquiry);
		mBtnConfirm = findViewById(R.id.btn_confirm);
		mEtTitle = findViewById(R.id.et_title);
		mEtBody = findViewById(R.id.et_body);

		if (mType == 1) {
			mDropCommonInquiry.setOnClickListener(this);
		} else {
			mDropCommonInquiry.setVisibility(View.GONE);
		}
		
		// Lets the required-type dialog move focus to the dropdown to point the user at it.
		mDropCommonInquiry.setFocusable(true);

		// One watcher serves both fields, so an edit to either rechecks both lengths.
		mEtTitle.addTextChangedListener(textWatcher);
		mEtBody.addTextChangedListener(textWatcher);
		mBtnConfirm.setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

		mContext = this;

		// mContext has to be assigned before this, since every analytics call inside uses it.
		setDefaultCommonParam();
		UGoogleAnalytics.with(mContext).setAppScreenView("U+멤버스 앱 이용문의");
	}

	/**
	 * Fills the local map used for this screen's click events and also sets the same values as the
	 * analytics common parameters.
	 */
	private void setDefaultCommonParam() {
		UGoogleAnalytics.with(mContext).setCommonParams();
		hashMap.put("screen_info", "문의하기");
		hashMap.put("content_group", "고객센터|문의하기|1:1문의");
		hashMap.put("content_group_level_1", "고객센터");
		hashMap.put("content_group_level_2", "고객센터|문의하기");
		hashMap.put("content_group_level_3", "고객센터|문의하기|1:1문의");
		hashMap.put("content_group_level_4", "고객센터|문의하기|1:1문의");
		hashMap.put("content_group_level_5", "고객센터|문의하기|1:1문의");
		UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "문의하기");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group",
				"고객센터|문의하기|1:1문의");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1",
				"고객센터");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2",
				"고객센터|문의하기");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3",
				"고객센터|문의하기|1:1문의");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4",
				"고객센터|문의하기|1:1문의");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5",
				"고객센터|문의하기|1:1문의");
	}

	@Override
	public void onActionBarClick(int nResId) {
		switch (nResId) {
		case ActionBarView.ACTION_EVENT_RIGHT:
			// The close icon goes through onBackPressed so it gets the same discard confirmation
			// as the back key.
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called; the screen closes only through finish() when the
		// user agrees to discard.
		DialogFactory.newTwoButtonDialog(this, null,
				getString(R.string.inquiry_cancel_body), R.string.cancel,
				R.string.confirm, new OnDialogEventListener() {
					@Override
					public void onDialogButtonClick(int id, int whichBtn,
							Object addData) {
						if (whichBtn == DialogConstant.BUTTON_RIGHT) { // 작성취소 동의 버튼
							UGoogleAnalytics.with(mContext).setAppAllClick(
									hashMap, "", "컨텐츠 : 작성 취소", "");
							UGoogleAnalytics.with(mContext).setAppAllClick(
									hashMap, "", "컨텐츠 : 닫기", "");
							finish();
						}

					}
				}).show();
	}

	/* 클릭리스너 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.drop_inquiry: // 1:1 문의 작성 드랍다운 버튼 클릭

			// Focus is cleared before the dialog opens, so the required-type prompt can move focus
			// back here later.
			mDropCommonInquiry.clearFocus();
			showDropInquiryDialog();
			break;
		case R.id.btn_confirm:
			// 필수값 선택 누락 차단
			// --- 1:1 문의 유형
			if (mType == 1 && mCategoryIndex == -1) {
				DialogFactory.newOneButtonDialog(this, null,
						getString(R.string.inquiry_required_select_type),
						new OnDialogEventListener() {
							@Override
							public void onDialogButtonClick(int id,
									int whichBtn, Object addData) {
								// Touch-mode focus is turned on just long enough to take focus,
								// then off again, so later taps still act as clicks.
								mDropCommonInquiry.setFocusableInTouchMode(true);
								mDropCommonInquiry.requestFocus();
								mDropCommonInquiry
										.setFocusableInTouchMode(false);
							}
						}).show();
				return;
			}

			DialogFactory.newTwoButtonDialog(this, null,
					getString(R.string.inquiry_confirm_body), R.string.cancel,
					R.string.confirm, new OnDialogEventListener() {
						@Override
						public void onDialogButtonClick(int id, int whichBtn,
								Object addData) {
							if (whichBtn == DialogConstant.BUTTON_RIGHT) { // 등록 동의 버튼
								// The request is sent before the click is logged; the result comes
								// back later in onResponseSuccess or onResponseError.
								processConfirm();
								UGoogleAnalytics.with(mContext).setAppAllClick(
										hashMap, "", "컨텐츠 : 문의 등록", "");
							} else {
								UGoogleAnalytics.with(mContext).setAppAllClick(
										hashMap, "", "컨텐츠 : 문의 등록 취소", "");
							}
						}
					}).show();
			break;
		case R.id.btn_cancel:
			onBackPressed();
			break;
		}

	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			enableConfirmButton();
		}
	};

	/**
	 * Any whitespace counts as content, since only the raw lengths are checked.
	 */
	private void enableConfirmButton() {
		int titleLen = mEtTitle.getText().toString().length();
		int bodyLen = mEtBody.getText().toString().length();

		if (titleLen > 0 && bodyLen > 0) {
			mBtnConfirm.setEnabled(true);
		} else {
			mBtnConfirm.setEnabled(false);
		}
	}

	/* 1:1 문의 유형 선택 라디오리스트 다이얼로그 */
	private void showDropInquiryDialog() {
		// Read from the same array that processConfirm reads, so a saved index names the same
		// category in both places.
		String[] items = getResources().getStringArray(
				R.array.array_common_inquiry_category);

		final List<ListRadioDialog.Item> dropItems = new ArrayList<ListRadioDialog.Item>();
		for (String item : items) {
			dropItems.add(new ListRadioDialog.Item(item, true));
		}

		DialogFactory.newRadioListTwoButtonDialog(this,
				getString(R.string.inquiry_category_popup_title), dropItems,
				mCategoryIndex, new OnDialogEventListener() {
					@Override
					public void onDialogButtonClick(int id, int whichBtn,
							Object addData) {
						if (whichBtn == DialogConstant.BUTTON_RIGHT) { // 확인버튼
							int index = (Integer) addData;
							// Choosing the item already selected changes nothing and logs no
							// event.
							if (index != mCategoryIndex) { // 값이 바뀌었다면
								mCategoryIndex = index;
								mDropCommonInquiry
										.setText(dropItems.get(mCategoryIndex)
												.getContents());

								UGoogleAnalytics.with(mContext).setAppAllClick(
										hashMap,
										"",
										"컨텐츠 : "
												+ dropItems.get(mCategoryIndex)
														.getContents(), "");
							}
						}
					}
				}).show();
	}

	/* 문의 등록 확인 버튼 눌렀을 때 */
	private void processConfirm() { 
		// Dismissed by whichever response callback handles the VGA32 reply.
		showProgressDialog(false);
		String inqSj = mEtTitle.getText().toString();
		// With no type chosen, the subject is the bare title.
		if (mCategoryIndex != -1) {
			String category = getResources().getStringArray(
					R.array.array_common_inquiry_category)[mCategoryIndex];
			// With a category chosen, the subject is the category in brackets plus the title,
			// e.g. category "A" and title "B" give "[A] B".
			inqSj = "[" + category + "] " + inqSj;
		}
		String inqCone = mEtBody.getText().toString();
		// The body goes in as the second argument and the subject as the third, with the type code
		// fixed at "10".
		requestPesonalInquiry("10", inqCone, inqSj);
	}

	/**
	 * <pre>
	 * 개별 문의사항 등록 요청
	 * </pre>
	 * 
	 * @param cd_type
	 * @param inqCone
	 * @param inqSj
	 */
	private void requestPesonalInquiry(String cd_type, String inqCone,
			String inqSj) {
		NetworkController.getInstance().requestVGA32(this, cd_type, inqCone,
				inqSj);

	}

	/* ResponseListener */
	@Override
	public void onResponseSuccess(String apiId, Object arg0, Object arg1) {
		// The base class handles the response first, before the dialog is dismissed and the result
		// checked here.
		super.onResponseSuccess(apiId, arg0, arg1);
		dismissProgressDialog();

		if ("VGA32".equals(apiId)) {
			NfcSgwData nfcSgwData = (NfcSgwData) arg1;
			// Assumes the response is an NfcSgwData holding a "VGA32" entry.
			String resultCode = nfcSgwData.getData("VGA32").getCode();
			if ("200".equals(resultCode)) {
				UGoogleAnalytics.with(mContext).setInquiryComplete("1:1문의",
						"U+멤버스 앱 이용문의");
				showToast(getString(R.string.inquiry_request_success));
				finish();
			} else {
				// The screen stays open with the text kept, so the user can try again.
				showToast(getString(R.string.inquiry_request_fail));
			}

		}
	}

	@Override
	public void onResponseError(String apiId, Object arg0, VolleyError arg1) {
		super.onResponseError(apiId, arg0, arg1);
		dismissProgressDialog();
		// NetworkUtil turns the Volley error into a message; the screen and its text stay as they
		// were.
		showToast(NetworkUtil.getErrorMessage(this, apiId, arg1));
	}
}
