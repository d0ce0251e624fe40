/*
 * Lets the user register a hand-typed coupon or edit a stored one, with an optional photo, then
 * sends it to the server and saves it in the local database. onCreate reads the coupon id and mode
 * (1 register, 2 edit) from the intent, and initLayout wires the inputs; in edit mode it also
 * fills them from the stored row. Every text change re-runs checkInputData to enable the confirm
 * button. Confirm checks expiry, copies the fields into mCouponItem or mReadEditItem, and calls
 * ContentApplySupport, whose success callback writes the row through insertDbData or updateDbData.
 * mDirectType picks the branch at every step.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.ui.common.BaseTakePhotoActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.ContentApplySupport;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 쿠폰 직접 등록하기 / 수정하기 화면 입니다.
 */
public class CouponDirectActivity extends BaseTakePhotoActivity implements
		View.OnClickListener, ContentApplySupport.IContentApplySupportListener {
	/* 직접입력으로 등록 시 쿠폰 Key */
	private final String DEFAULT_DIRECT_COUPON_KEY = "00000001";

	/* 사유 - 성공 */
	private static final int VALUE_REASON_SUCCESS = 0;

	/* 사유 - 만료 */
	private static final int VALUE_REASON_EXPIRE_DATE = 1;

	/**
	 * mConfirm stays disabled until checkInputData reports all required fields filled.
	 */
	private Button mCancel, mConfirm;

	private ImageView mDeletePic;

	private TextView mMemoLength;

	/**
	 * mCouponExpire holds the date without its first two digits; "20" is prepended before checking
	 * or saving, e.g. "251231" becomes "20251231".
	 */
	private EditText mCouponName, mCouponNumber, mCouponExpire, mCouponMemo;

	/**
	 * The two picture containers are always toggled together: the default one when there is no
	 * image, the confirm one when an image is shown.
	 */
	private RelativeLayout mPictureDefault;
	private FrameLayout mPictureConfirm;

	/**
	 * mCouponItem is filled only in register mode; mReadEditItem is loaded from the database in
	 * edit mode and updated in place.
	 */
	private MyCouponData mCouponItem, mReadEditItem;
	private ContentApplySupport mContentApplySupport;

	/**
	 * Used only by readCouponFromDb in edit mode; getStringExtra yields null if the extra is
	 * absent.
	 */
	private String mCouponId = "";

	/* 1 = 등록, 2 = 편집 */
	private int mDirectType = 1;

	/**
	 * Assigned after initLayout, so code reached from initLayout must not rely on it; it is used
	 * by the analytics calls.
	 */
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_direct_enrollment);

		mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE,
				R.string.coupon_register);

		// Assigned before initLayout because edit mode loads the stored thumbnail into this view.
		mTakeImageView = (ImageView) findViewById(R.id.iv_picture);

		// If reading the extras throws, mCouponId and mDirectType keep the values they had.
		try {
			Intent intent = getIntent();
			mCouponId = intent.getStringExtra("key_coupon_id");
			mDirectType = intent.getIntExtra("key_direct_type", 1);
		} catch (Exception e) {
			e.getStackTrace();
		}

		// initLayout branches on mDirectType, so the intent must be read first.
		initLayout();

		// Starts empty; requestDirectEnrollment fills it only in register mode.
		mCouponItem = new MyCouponData();

		mContext = this;
		setDefaultCommonParam();
		UGoogleAnalytics.with(mContext).setAppScreenView("쿠폰 직접 등록하기");
	}

	/**
	 * 컨텐츠 태깅 공통 파라미터를 세팅한다.
	 *
	 */
	private HashMap<String, String> hashMap = new HashMap<String, String>();
	/**
	 * Fills hashMap, which every click event in onClick and the cancel dialog passes to
	 * setAppAllClick, and registers the same keys and values as analytics common parameters;
	 * mContext must already be set.
	 */
	private void setDefaultCommonParam() {

		UGoogleAnalytics.with(mContext).setCommonParams();

		// These entries mirror the setCommonParams calls below, so a change to one set should be
		// made to the other.
		hashMap.put("screen_info", "쿠폰 직접 등록하기");
		hashMap.put("content_group", "쿠폰|무료쿠폰|쿠폰 직접 등록하기");
		hashMap.put("content_group_level_1", "쿠폰");
		hashMap.put("content_group_level_2", "쿠폰|무료쿠폰");
		hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|쿠폰 직접 등록하기");
		hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|쿠폰 직접 등록하기");
		hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|쿠폰 직접 등록하기");

		UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "쿠폰 직접 등록하기");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group",
				"쿠폰|무료쿠폰|쿠폰 직접 등록하기");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1",
				"쿠폰");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2",
				"쿠폰|무료쿠폰");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3",
				"쿠폰|무료쿠폰|쿠폰 직접 등록하기");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4",
				"쿠폰|무료쿠폰|쿠폰 직접 등록하기");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5",
				"쿠폰|무료쿠폰|쿠폰 직접 등록하기");

	}

	/**
	 * layout 초기화
	 *
	 */
	private void initLayout() {
		mPictureDefault = (RelativeLayout) findViewById(R.id.rl_picture_default);
		mPictureDefault.setOnClickListener(this);
		mPictureConfirm = (FrameLayout) findViewById(R.id.fl_picture);

		mCouponName = (EditText) findViewById(R.id.et_coupon_name);
		mCouponNumber = (EditText) findViewById(R.id.et_coupon_number);
		mCouponExpire = (EditText) findViewById(R.id.et_coupon_expire);
		mCouponMemo = (EditText) findViewById(R.id.et_coupon_memo);
		mMemoLength = (TextView) findViewById(R.id.tv_coupon_memo_length);

		addTextListener(mCouponName, null);
		addTextListener(mCouponNumber, null);
		addTextListener(mCouponExpire, null);
		// Only the memo field gets a counter view.
		addTextListener(mCouponMemo, mMemoLength);

		mDeletePic = (ImageView) findViewById(R.id.iv_delete_picture);
		mDeletePic.setOnClickListener(this);

		mCancel = (Button) findViewById(R.id.btn_cancel);
		mCancel.setOnClickListener(this);

		mConfirm = (Button) findViewById(R.id.btn_confirm);
		// Disabled at first because register mode starts with empty fields.
		mConfirm.setEnabled(false);
		mConfirm.setOnClickListener(this);

		// The text watchers are already attached, so each setText below updates the memo counter
		// and the confirm state.
		if (2 == mDirectType) { // 편집
			mReadEditItem = readCouponFromDb();
			mCouponName.setText(mReadEditItem.getCouponName());
			mCouponNumber.setText(mReadEditItem.getBarcode());
			// substring(2, 8) strips the "20" prefix added on save, e.g. "20251231" gives
			// "251231"; a stored end date shorter than 8 characters would throw here.
			mCouponExpire.setText(mReadEditItem.getEndDate().substring(2, 8));
			mCouponMemo.setText(mReadEditItem.getMemo());

			// With a stored thumbnail, Glide loads it (falling back to the default coupon image on
			// error) and the picture view is shown.
			if (!mReadEditItem.getThumbnailUrl().isEmpty()) {
				Glide.with(this).load(mReadEditItem.getThumbnailUrl())
						.error(R.drawable.img_default_coupon)
						.into(mTakeImageView);

				mPictureDefault.setVisibility(View.GONE);
				mPictureConfirm.setVisibility(View.VISIBLE);
			} else {
				mPictureDefault.setVisibility(View.VISIBLE);
				mPictureConfirm.setVisibility(View.GONE);
			}

			mConfirm.setEnabled(checkInputData());

		}
	}

	/**
	 * DB에서 데이터 읽기
	 */
	private MyCouponData readCouponFromDb() {
		// Queries by coupon id only and takes the first returned row; an empty result would throw
		// at get(0).
		MyCouponData tempItem = new MyCouponData(mCouponId, "");
		ArrayList<HashMap<String, String>> dataSet = DatabaseManager
				.getSingleton(this).requestDataBase(RequestTypeDb.readCoupon, tempItem);
		return new MyCouponData(dataSet.get(0));
	}

	/**
	 * 촬영하거나 선택한 이미지를 표시한다.
	 */
	@Override
	protected void onTakeBitmap(Bitmap takeBitmap) {
		// Called with the captured or chosen image; it is shown as a rounded-corner copy with
		// radius 15 over the background color.
		mPictureDefault.setVisibility(View.GONE);
		mPictureConfirm.setVisibility(View.VISIBLE);

		// The photo is not a required field, so this only re-checks the text inputs.
		mConfirm.setEnabled(checkInputData());

		mTakeImageView.setImageBitmap(DisplayUtil.getRoundedCornerBitmap(this,
				takeBitmap, ContextCompat.getColor(this, R.color.color_f9f9f9),
				15));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// mContentApplySupport is created lazily on the first confirm, so it may still be null
		// here.
		if (mContentApplySupport != null) {
			mContentApplySupport.destory();
		}
	}

	/**
	 * text 리스너 추가
	 *
	 * @param editText
	 */
	private void addTextListener(EditText editText, final TextView tvMemoCnt) {
		// Each change in any of the four fields re-evaluates the confirm button; the counter is
		// updated only when tvMemoCnt is given and the field is the memo.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (tvMemoCnt != null) {
					if (editText.getId() == R.id.et_coupon_memo) {
						// 현재 메모 길이 셋팅
						tvMemoCnt.setText(String.valueOf(s.length()));
					}
				}
				mConfirm.setEnabled(checkInputData());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 쿠폰 직접 등록 / 수정 API 호출
	 *
	 */
	private void requestDirectEnrollment() {
		// Returns without any message when the base class reports clicks are blocked.
		if (!isButtonClickable()) {
			return;
		}

		// 유효기간 체크
		int checkValid = checkValid();

		// checkValid returns either 0 or VALUE_REASON_EXPIRE_DATE (1), matching the case labels.
		switch (checkValid) {
		case 0:
			// Required fields are checked again; if any is empty nothing is sent and no message
			// appears.
			if (checkInputData()) {
				if (mDirectType == 1) {
					// Coupon ID
					mCouponItem.setCouponId(checkDirectCardId());
					// Coupon Key
					mCouponItem.setCouponKey(DEFAULT_DIRECT_COUPON_KEY);

					// item Id
					String itemId = mCouponItem.getCouponId();

					// Coupon Key가 없다면 id만 포함
					if (!TextUtils.isEmpty(mCouponItem.getCouponId())
							&& !TextUtils.isEmpty(mCouponItem.getCouponKey())) {
						// The key is a non-empty constant, so a non-empty id always gets it as
						// suffix, e.g. id "X" becomes "X_00000001".
						itemId += "_" + mCouponItem.getCouponKey();
					}

					mCouponItem.setItemId(itemId); // 아이템id
					mCouponItem.setCouponName(mCouponName.getText().toString()); // 쿠폰이름
					mCouponItem.setBarcode(mCouponNumber.getText().toString()); // 바코드번호
					mCouponItem.setBarcodeType("20"); // 바코드 타입
					mCouponItem.setContentNo(mCouponNumber.getText().toString()); // 콘텐츠 번호
					mCouponItem.setMemo(mCouponMemo.getText().toString()); // 메모
					// 쿠폰만료일자(6자리 + 20)
					String endDate = "20" + mCouponExpire.getText().toString();
					// trim only removes trailing whitespace of the typed text, since the value
					// begins with "20".
					mCouponItem.setEndDate(endDate.trim());
					// 등록가능여부, 이미지 동기화 대상 유무
					mCouponItem.setRegisterYn("Y");
					mCouponItem.setRegisterSyncStatus("Y");
					// 출처
					mCouponItem.setOrigin("C");
					// 중복발행여부
					mCouponItem.setReIssueType("10");
					mCouponItem.setExpirationYn("N");
					mCouponItem.setUseYn("N");


					ULog.debug("CouponDirectItem => \n"
							+ mCouponItem.toString());


				} else {
					// 데이터 set
					mReadEditItem.setCouponName(mCouponName.getText().toString()); // 쿠폰이름
					// Edit mode overwrites only the typed fields and barcode type; id, key, origin
					// and other values read from the database are sent unchanged.
					mReadEditItem.setBarcode(mCouponNumber.getText().toString()); // 바코드번호
					mReadEditItem.setBarcodeType("20"); // 바코드 타입
					mReadEditItem.setContentNo(mCouponNumber.getText().toString()); // 콘텐츠 번호
					mReadEditItem.setMemo(mCouponMemo.getText().toString()); // 메모
					// 쿠폰만료일자(6자리 + 20)
					String endDate = "20" + mCouponExpire.getText().toString();
					mReadEditItem.setEndDate(endDate.trim());

					ULog.debug("CouponDirectItem mReadEditItem => \n"
							+ mReadEditItem.toString());
				}


				// The progress dialog shown here is dismissed in insertDbData or updateDbData, on
				// both success and failure, or in onApplyFail when the request fails.
				showProgressDialog(true);

				// Created once and reused; with this activity as listener, the result arrives in
				// onApplySuccess or onApplyFail.
				if (mContentApplySupport == null) {
					mContentApplySupport = new ContentApplySupport(this);
					mContentApplySupport.setApplyListener(this);
				}
				if (mDirectType == 1) {
					// 쿠폰 직접 등록 API 호출
					mContentApplySupport.requestDirectCoupon(
							mCouponItem.getCouponId(), mCouponItem.getCouponKey(),
							mCouponItem.getCouponName(), mCouponItem.getBarcode(),
							mCouponItem.getBarcodeType(),
							mCouponItem.getContentNo(), mCouponItem.getEndDate(),
							mCouponItem.getMemo(), mCouponItem.getOrigin(), "",
							"", "");
				} else {
					// Same request as register mode, built from the edited item; the last three
					// arguments are empty in both branches.
					mContentApplySupport.requestDirectCoupon(
							mReadEditItem.getCouponId(), mReadEditItem.getCouponKey(),
							mReadEditItem.getCouponName(), mReadEditItem.getBarcode(),
							mReadEditItem.getBarcodeType(),
							mReadEditItem.getContentNo(), mReadEditItem.getEndDate(),
							mReadEditItem.getMemo(), mReadEditItem.getOrigin(), "",
							"", "");
				}

			}
			break;
		// An expired date shows a toast and sends nothing.
		case 1:
			// 만료된 쿠폰은 등록할 수 없습니다.
			showToast(getString(R.string.coupon_date_check));
			break;
		default:
			break;
		}
	}

	/**
	 * 쿠폰만료일자가 지난 경우 VALUE_REASON_EXPIRE_DATE, 그 외 0을 반환한다.
	 */
	private int checkValid() {
		// Uses the same "20" prefix as the save path, so the date checked equals the date sent.
		int response = 0;

		String endDate = "20" + mCouponExpire.getText().toString();

		boolean isValid = Utility.checkExpiryDate(endDate);
		if (!isValid) {
			response = VALUE_REASON_EXPIRE_DATE;
		}

		return response;
	}

	/**
	 * 필수정보(쿠폰 이름, 바코드 번호, 유효기간) 체크
	 */
	private boolean checkInputData() {

		// TextUtils.isEmpty is true for null or zero length, so whitespace-only input counts as
		// filled; memo and photo are optional.
		if (!TextUtils.isEmpty(mCouponName.getText())
				&& !TextUtils.isEmpty(mCouponNumber.getText())
				&& !TextUtils.isEmpty(mCouponExpire.getText())) {
			return true;
		}

		return false;
	}

	@Override
	public void onResponseSuccess(String requestTag, Object dataSet, Object extra) {
		super.onResponseSuccess(requestTag, dataSet, extra);
	}

	@Override
	public void onResponseError(String requestTag, Object error, VolleyError e) {
		super.onResponseError(requestTag, error, e);
	}


	@Override
	public void onClick(View v) {
		// Each branch except the picture placeholder logs a click event with the shared hashMap.
		switch (v.getId()) {
		case R.id.btn_cancel: // 하단 취소 버튼
			showConfirmPopup();
			UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 쿠폰 등록 취소", "");
			break;
		case R.id.btn_confirm:
			// The event is logged after the call whether or not a request was sent.
			requestDirectEnrollment();
			UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 쿠폰 등록", "");
			break;
		case R.id.iv_delete_picture: // 촬영한 사진 삭제 버튼
			mPictureDefault.setVisibility(View.VISIBLE);
			mPictureConfirm.setVisibility(View.GONE);
			// onApplySuccess treats a null mTakeBitmap together with a null drawable as the image
			// being removed, so clearing the view here feeds that check.
			mTakeImageView.setImageDrawable(null);
			cropState = -1;
			recycleTakeBitmap();

			UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 쿠폰 이미지 삭제", "");
			break;
		case R.id.rl_picture_default: // 사진없을 때 사진찍는 버튼
			showTakePicOrGallery();
			break;
		}
	}

	/**
	 * 쿠폰 등록취소등에 대한 팝업을 디스플레이한다.
	 *
	 */
	private void showConfirmPopup() {
		String message = null;

		// The message depends on mode; only the right button closes the screen with
		// RESULT_CANCELED.
		if (mDirectType == 1) {
			message = getString(R.string.crop_register_cancel);
		} else {
			message = getString(R.string.crop_register_edit_cancel);
		}

		DialogFactory.newTwoButtonDialog(this, null,
				message, R.string.cancel, R.string.confirm,
				new OnDialogEventListener() {

					@Override
					public void onDialogButtonClick(int dialogId,
							int buttonIndex, Object item) {
						if (buttonIndex == DialogConstant.BUTTON_RIGHT) {
							UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
							setResult(RESULT_CANCELED);
							finish();
						}
					}
				}).show();


	}

	@Override
	public void onBackPressed() {
		// super is not called, so back only opens the confirmation and the screen closes solely
		// from the dialog.
		showConfirmPopup();
	}

	@Override
	public void onActionBarClick(int buttonId) {
		switch (buttonId) {
		case ActionBarView.ACTION_EVENT_LEFT: // 뒤로가기
			// The action bar back button takes the same confirmation path.
			onBackPressed();
			break;
		}
	}

	/***
	 * 콘텐츠 적용 성공
	 */
	@Override
	public void onApplySuccess(int callFrom, String requestKey, String data) {
		// Runs after the server accepts the coupon; register mode logs the completed registration,
		// stores the image result as thumbnail, then inserts the row.
		if (1 == mDirectType) { // 등록

			String period = mCouponItem.getStartDate() + " ~ "
					+ mCouponItem.getEndDate();
			UGoogleAnalytics.with(mContext).setAffiliateCouponRegComp(
					mCouponItem.getCouponName(), "", mCouponItem.getCouponType(),
					period, requestKey);

			// The returned string replaces the thumbnail value before the row is inserted.
			String base64UrlStr = createTakeImageBitmap(
					mCouponItem.getCouponId(), mCouponItem.getThumbnailUrl());
			mCouponItem.setThumbnailUrl(base64UrlStr);
			insertDbData(callFrom, requestKey, mCouponItem);

		} else { // 편집일 경우에도 이미지 및 나머지 값들의 셋팅이 필요하다.

			// Image cases: no bitmap and no drawable means removed, so the thumbnail is emptied;
			// once that fails, the second test holds only when mTakeBitmap is non-null, so a new
			// photo is stored; an old loaded image with no new bitmap keeps the stored thumbnail.
			if (null == mTakeBitmap && null == mTakeImageView.getDrawable()) {
				mReadEditItem.setThumbnailUrl(""); // 이미지를 삭제한 경우, 썸네일의 경로는 빈문자열로 채운다.
			} else if (null != mTakeBitmap || null == mTakeImageView.getDrawable()) { // 이미지를 새로 만든 경우
				String base64UrlStr = createTakeImageBitmap(
						mReadEditItem.getCouponId(),
						mReadEditItem.getThumbnailUrl());
				mReadEditItem.setThumbnailUrl(base64UrlStr);
			}

			updateDbData(callFrom, requestKey, mReadEditItem);
		}
	}

	/**
	 * 콘텐츠 적용 실패
	 */
	@Override
	public void onApplyFail(int callFrom, String requestKey, int errorCode,
			String errorMsg, Object errorObj) {
		// The dialog is dismissed and a mode-specific toast shown; the screen stays open so the
		// user can retry.
		dismissProgressDialog();
		if (1 == mDirectType) { // 등록
			showToast(getString(R.string.coupon_register_fail));
		} else { // 편집일 경우
			showToast(getString(R.string.coupon_register_edit_fail));
		}
	}

	/**
	 * DB에 쿠폰을 추가한다.
	 *
	 * @param couponItem
	 */
	private boolean insertDbData(int callFrom, String requestKey,
			MyCouponData couponItem) {

		// A non-null id from the database means success: the dialog closes, other screens get a
		// refresh broadcast, a toast shows and the screen finishes. On null only the dialog is
		// dismissed and the screen stays.
		Boolean response = false;

		DatabaseManager dbManager = DatabaseManager.getSingleton(this);
		Object id = dbManager.requestDataBase(RequestTypeDb.insertCoupon, couponItem);

		if (null != id) {
			response = true;
			// 성공
			dismissProgressDialog();

			// callFrom is passed as the refresh type so receivers can tell which content changed.
			Intent iAction = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
			iAction.putExtra("key_need_refresh_type", callFrom);
			LocalBroadcastManager.getInstance(this).sendBroadcast(iAction);

			showToast(getString(R.string.crop_register_success));

			// Register success finishes without setResult, unlike updateDbData, which sets
			// RESULT_OK.
			finish();

		} else {
			response = false;
			dismissProgressDialog();
		}

		return response;
	}

	/**
	 * DB에 변동사항을 업데이트한다.
	 *
	 * @param couponItem
	 */
	private boolean updateDbData(int callFrom, String requestKey,
			MyCouponData couponItem) {

		Boolean response = false;

		DatabaseManager dbManager = DatabaseManager.getSingleton(this);
		// Same flow as insertDbData but with the update request type and an edit-specific success
		// message.
		Object id = dbManager.requestDataBase(RequestTypeDb.updateCoupon_VCA03, couponItem);

		if (null != id) {
			response = true;
			// 성공
			dismissProgressDialog();

			Intent iAction = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
			iAction.putExtra("key_need_refresh_type", callFrom);
			LocalBroadcastManager.getInstance(this).sendBroadcast(iAction);

			showToast(getString(R.string.crop_register_edit_success));
			setResult(RESULT_OK);

			finish();
		} else {
			response = false;
			dismissProgressDialog();
		}

		return response;
	}
}
