/*
 * Shows the result of a payment push message, first reading the intent extras to pick a success,
 * failure, cancel or membership-coupon result. checkIntentData sends either a VAQ01 request (when
 * no MSP is stored) or a VGA15 request tagged with a flow marker. onResponseSuccess chains those
 * replies into initRequestApi, which for success and membership coupons calls requestDetail to
 * fetch VPQ20 or VCQ27 details. The matching setData method fills date, shop, amounts and the
 * optional event banner, then calls updateScreen(true). Failure and cancel results never fetch
 * details; initScreen shows the push text from the intent.
 */
package com.fensatra.membership.smart.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.EventBannerInfo;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VAQ01Data;
import com.fensatra.membership.smart.network.data.VCQ27Data;
import com.fensatra.membership.smart.network.data.VPQ20Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.NumberImageView;
import com.fensatra.membership.smart.ui.main.IntroActivity;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;

/**  
* 결제완료 후 전송되는 PUSH 메시지 화면 처리  
*/
public class PaymentResultActivity extends BaseActivity implements OnClickListener {
	/**
	 * Assigned only near the end of onCreate; the analytics calls in setDefaultCommonParam and
	 * onClick read it, so they must run after that assignment.
	 */
	private Context mContext;
		
	private ImageView mIvIcon;
	private TextView mTvHeaderResult;
	private TextView mTvHeaderDesc;
	
	private View mPanelPaymentDescription;
	private View mPanelRequest;
	private View mPanelDiscountPop;
	private View mPanelDiscountMembership;
	
	private TextView mTvInfoTime;
	private TextView mTvInfoName;
	private NumberImageView mNivTotalCost;

	/**
	 * Holds the original amount for carrier payments, but for membership coupons it shows the
	 * coupon usage limit with digit grouping and no won suffix.
	 */
	private TextView mTvOriginCost; 
	private TextView mTvOriginCostLabel; 
	/**
	 * Made visible only by updateScreen(false), that is, for failed or cancelled payments.
	 */
	private View mPanelTimeLimit;
	private TextView mTvFailReason;
		
	private TextView mTvPopDiscount;
	private TextView mTvMembershipDiscount;
	private TextView mTvDiscountDescription;
    private View mPanelEvent;
    private ImageView mIvBanner;
	/** 이벤트 배너 정보  */
	private EventBannerInfo mEventBannerInfo;
	
	/** 거래번호 ID  */
	private String mReqId;
	/** 실패/취소 추가 메시지 */
	private String mExtraMessage;
	/** 메시지 ID */
	private String msgId;
	
	/** 배너 타입:이벤트 */
	private final String BANNER_TYPE_EVENT = "10";
	/** 배너 타입:쿠폰 */
	private final String BANNER_TYPE_COUPON = "20";
	
	/** 일자 시간 포맷:멤버십쿠폰 */
	private final String DATE_FORMAT_MEMBERSHIP = "yyyyMMddHHmm";
	/** 일자 시간 포맷:통신사결제 */
	private final String DATE_FORMAT_PAYMENT = "yyyy-MM-dd HH:mm:ss";
	/** 일자 시간 포맷:출력 */
	private final String DATE_FORMAT_RESULT = "yyyy.MM.dd HH:mm";
		
	/** 통신사결제 거래 성공 */
	private int PAYTYPE_RESULT_SUCCESS = 1;
	/** 통신사결제 거래 실패 */
	private int PAYTYPE_RESULT_FAIL = 2;
	/** 통신사결제 거래 취소 */
	private int PAYTYPE_RESULT_CANCEL = 4;
	/** 멤버십 쿠폰 */
	private int PAYTYPE_MEMBERSHIP = 3;
	/** PUSH의 결제 타입  */
	private int mPayType;
	
	/**
	 * Analytics screen parameters filled once in setDefaultCommonParam and passed with every click
	 * event in onClick.
	 */
	private HashMap hashMap = new HashMap();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_result);

		// Runs before the views are looked up, which works because checkIntentData touches no
		// views; it only sets the result fields, may show the progress dialog and starts the first
		// network request.
		checkIntentData(getIntent());
		

		mIvIcon = (ImageView) findViewById(R.id.iv_payment_ic);
		mTvHeaderResult = (TextView) findViewById(R.id.tv_header_result);
		mTvHeaderDesc = (TextView) findViewById(R.id.tv_header_desc);
		
		mPanelPaymentDescription = findViewById(R.id.ll_payment_description);
		mPanelRequest = findViewById(R.id.panel_payment_request_body);
		mPanelDiscountPop = findViewById(R.id.panel_pop_discount);
		mPanelDiscountMembership = findViewById(R.id.panel_membership_discount);
		mTvInfoTime = (TextView) findViewById(R.id.tv_payment_info_time);
		mNivTotalCost =  (NumberImageView) findViewById(R.id.niv_payment_total_cost);
		mTvInfoName = (TextView) findViewById(R.id.tv_payment_info_name);
		mTvOriginCost = (TextView) findViewById(R.id.tv_payment_original_cost);
		mTvOriginCostLabel = (TextView) findViewById(R.id.tv_original_cost_title);
		mTvPopDiscount = (TextView) findViewById(R.id.tv_pop_discount);
		mTvMembershipDiscount = (TextView) findViewById(R.id.tv_membership_discount);
		mTvDiscountDescription = (TextView) findViewById(R.id.tv_membership_discount_description);
		mPanelTimeLimit = findViewById(R.id.panel_payment_fail_time_limit);
		mTvFailReason = (TextView) findViewById(R.id.tv_fail_reason);
		mPanelEvent = findViewById(R.id.panel_event_banner);
		mIvBanner = (ImageView) findViewById(R.id.iv_banner);

        mPanelEvent.setOnClickListener(this);
		findViewById(R.id.btn_connect_center).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);

        // Both header texts are forced visible here; initScreen then fills them from mPayType.
        mTvHeaderResult.setVisibility(View.VISIBLE);
        mTvHeaderDesc.setVisibility(View.VISIBLE);

		// Depends on mPayType already set by checkIntentData above.
		initScreen();
		//결제 결과 PUSH 수신 알림 브로드캐스트
		Intent intent = new Intent("com.fensatra.membership.smart.action.receiver.ACTION_PAYMENT_PUSH_RESULT");
		// Local broadcast, so only receivers registered with LocalBroadcastManager in this process
		// are told that a payment push was shown.
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		
		//구글 애널리틱스
        mContext = this;

		// Must follow the mContext assignment above, since every call in this method passes
		// mContext to UGoogleAnalytics.with.
		setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("소액결제 확인");

	}

	/**
	 * Writes the same keys and values twice: once into the local map used by click events, and
	 * once as common analytics parameters.
	 */
	private void setDefaultCommonParam(){
		//구글 애널리틱스
		UGoogleAnalytics.with(mContext).setCommonParams();

		hashMap.put("screen_info", "소액결제 확인");
		hashMap.put("content_group", "쿠폰|쿠폰상점|결제하기");
		hashMap.put("content_group_level_1", "쿠폰");
		hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
		hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|결제하기");
		hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|결제하기");
		hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|결제하기");

		UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "소액결제 확인");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group", "쿠폰|쿠폰상점|결제하기");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "쿠폰");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "쿠폰|쿠폰상점");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "쿠폰|쿠폰상점|결제하기");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "쿠폰|쿠폰상점|결제하기");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "쿠폰|쿠폰상점|결제하기");
	}


	/**
	 * Re-reads the new intent's extras and redraws the header; views hidden by an earlier result
	 * stay hidden unless later code sets them again.
	 */
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkIntentData(intent);
        initScreen();
    }
			
	/**
	 * Only success and membership-coupon results have a detail API; failure and cancel screens
	 * rely on the push message alone.
	 */
	private void initRequestApi(){
		if(mPayType == PAYTYPE_RESULT_SUCCESS  || mPayType == PAYTYPE_MEMBERSHIP){
			requestDetail();	
		}
	}
	
	/**
	 * Maps payType "20" to success (id from otpId), "21" to failure and "22" to cancel (both keep
	 * pushMessage), and "40" to membership coupon (id from trId). Any other value leaves mPayType
	 * as it was, which on a fresh activity is 0. A null intent changes nothing and sends no
	 * request.
	 */
	private void checkIntentData(Intent intent){
        if (intent != null) {
        	
        	msgId = intent.getStringExtra("msgId");
        	String payType = intent.getStringExtra("payType");
        	
            if("20".equals(payType)){//결제 성공( 소액 결제 성공)
                mPayType = PAYTYPE_RESULT_SUCCESS;
                mReqId = intent.getStringExtra("otpId");
			}
            
            if("21".equals(payType)){//결제 실패(소액 결제 실패)
            	mPayType = PAYTYPE_RESULT_FAIL;
            	mExtraMessage = intent.getStringExtra("pushMessage");
            }
            
            if("22".equals(payType)){//결제 취소(소액 결제 취소)
            	mPayType = PAYTYPE_RESULT_CANCEL;
            	mExtraMessage = intent.getStringExtra("pushMessage");
            }
            
            if("40".equals(payType)){//멤버십 쿠폰
            	mPayType = PAYTYPE_MEMBERSHIP;
            	mReqId = intent.getStringExtra("trId");
            }
            
            // The dialog is shown only for the two types that will load details; a response
            // handler dismisses it.
            if(mPayType == PAYTYPE_RESULT_SUCCESS || mPayType == PAYTYPE_MEMBERSHIP) {
                showProgressDialog(false);
            }

			// 최신MSP 여부 판단
			if (TextUtils.isEmpty(UPreference.getInstance().getMsp())) {
				NetworkController.getInstance().requestVAQ01(this);
			} else {
				NetworkController.getInstance().requestVGA15(this, "30",
						null,
						null,
						null,
						null,
						msgId,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						"extra_call_session_stat");
			}
        }
	}
	
	@Override
	public void onResponseSuccess(String tag, Object extraData, Object response) {
		super.onResponseSuccess(tag, extraData, response);
		
		// Only a reply carrying the flow marker continues. Code "307" means a fresh VAQ01 is
		// needed; any other code goes on to the detail request. The VGA15 sent from the VAQ01
		// branch passes null as the last argument instead of the marker, so its reply skips this
		// branch.
		if("VGA15".equals(tag)) {
			dismissProgressDialog();
			NfcSgwData nfcSgwData = (NfcSgwData) response;
			ResultData resultData = nfcSgwData.getData("VGA15");
			//흐름 관련 데이터 처리
			if(null != extraData && extraData instanceof String && "extra_call_session_stat".equals(extraData)){
				if("307".equals(resultData.getCode())){
					showProgressDialog(false);
					NetworkController.getInstance().requestVAQ01(this);
				} else {
					initRequestApi();
				}
			}
		} else if ("VAQ01".equals(tag)) {
			dismissProgressDialog();
			
			NfcSgwData nfcSgwData = (NfcSgwData) response;
			VAQ01Data data = (VAQ01Data) nfcSgwData.getData("VAQ01");
			if ("200".equals(data.getCode()) && !"30".equals(data.getEmergencyType())) {
				//최신msp확보완료
				NetworkController.getInstance().requestVGA15(
						this, "30",
						null,
						null,
						null,
						null,
						msgId,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						null);
				initRequestApi();
			} else if ("200".equals(data.getCode()) && "30".equals(data.getEmergencyType())) {
				showToast(data.getEmergencyDesc());
			} else {
				showToast(data.getMessage());
			}
			
		} else if ("VPQ20".equals(tag)) {
			// Only a "200" result fills the carrier-payment screen; otherwise the server message
			// is toasted and the header stays as initScreen left it.
			NfcSgwData nfcSgwData = (NfcSgwData) response;
			VPQ20Data data = (VPQ20Data)nfcSgwData.getData("VPQ20");
			dismissProgressDialog();
			if("200".equals(data.getCode())){
				setDataPayment(data);				
			}else{
				showToast(data.getMessage());
			}
		} else if("VCQ27".equals(tag)){
			NfcSgwData nfcSgwData = (NfcSgwData) response;
			VCQ27Data data = (VCQ27Data)nfcSgwData.getData("VCQ27");
			dismissProgressDialog();
			if("200".equals(data.getCode())){
				setDataMembership(data);
			}else{
				showToast(data.getMessage());
			}
		}

	}
	
	@Override
	public void onResponseError(String tag, Object extraData, VolleyError error) {
		super.onResponseError(tag, extraData, error);
		// An error tagged VMQ07 falls back to a VCQ27 request with the current mReqId instead of
		// showing a toast; every other error closes the dialog and shows a network error message.
		if("VMQ07".equals(tag)) {
			NetworkController.getInstance().requestVCQ27(this, mReqId);
		} else {
			dismissProgressDialog();
			showToast(NetworkUtil.getErrorMessage(this, tag, error));
		}
	}

	/** [통신사결제]소액결제 확인화면 [소액결제 성공] [소액결제 실패] [소액결제 취소] */
    private void initScreen() {
        // Success sets only the texts here; the icon, colour and panels wait for
        // updateScreen(true) in setDataPayment.
        if (mPayType == PAYTYPE_RESULT_SUCCESS) {//과금 성공
            mTvHeaderResult.setText(R.string.payment_result_success);
            mTvHeaderDesc.setText(R.string.confirm_payment);
            mTvOriginCostLabel.setText(R.string.payment_original);
        } else if(mPayType == PAYTYPE_RESULT_FAIL){//과금 실패
            updateScreen(false);
            mTvHeaderResult.setText(R.string.payment_result_fail);
            mTvHeaderDesc.setText(R.string.confirm_payment_fail_reason);
            mTvFailReason.setText(mExtraMessage);
        } else if(mPayType == PAYTYPE_RESULT_CANCEL){//과금 취소
        	updateScreen(false);
            mTvHeaderResult.setText(R.string.payment_result_cancel);
            mTvHeaderDesc.setText(R.string.confirm_payment_cancel_reason);
            // Each "/" in the cancel message becomes a line break, so "A/B" shows as two lines.
            mTvFailReason.setText(mExtraMessage.replaceAll("/", "\n"));
        } else {
            // Covers the membership coupon and an unrecognized type; setDataMembership makes this
            // panel visible again once details arrive.
            mPanelPaymentDescription.setVisibility(View.INVISIBLE);
        }
    }
	
	/**
	 * Called only from initRequestApi, so the else branch always means a membership coupon.
	 */
	private void requestDetail(){
        showProgressDialog(true);
		if (mPayType == PAYTYPE_RESULT_SUCCESS){//통신사결제
			NetworkController.getInstance().requestVPQ20(this, mReqId);
		} else {//멤버십 쿠폰
			NetworkController.getInstance().requestVCQ27(this, mReqId);
		}
	}

	/** [통신사결제 & 멤버십쿠폰] 성공/실패 화면 UI 설정 */
	private void updateScreen(boolean isSuccess){
		// The banner is always hidden first; showEventBanner runs after updateScreen(true) so the
		// banner can reappear, and swapping that order would hide it again.
		mPanelEvent.setVisibility(View.GONE);

		if (isSuccess) {
			mIvIcon.setBackgroundResource(R.drawable.payment_ic_02);
			mTvHeaderResult.setTextColor(ContextCompat.getColor(this, R.color.color_1eb8b3));
			mPanelRequest.setVisibility(View.VISIBLE);
			mPanelTimeLimit.setVisibility(View.GONE);
		} else {
			mIvIcon.setBackgroundResource(R.drawable.payment_ic_03);
			mTvHeaderResult.setTextColor(ContextCompat.getColor(this, R.color.color_e95365));
			mPanelRequest.setVisibility(View.GONE);
			mPanelTimeLimit.setVisibility(View.VISIBLE);
		}
	}

	/** [통신사결제]구매 확인 상세 데이터 설정 */
	private void setDataPayment(VPQ20Data data){
		//결제(사용)일자
		String issueDate = data.getIssueDate();
		// An empty date leaves the time view unchanged; otherwise it is parsed with the carrier
		// format and re-printed in the display format.
		if(!TextUtils.isEmpty(issueDate)) {
			mTvInfoTime.setText(TimeUtility.convertToString(
					TimeUtility.convertToDate(issueDate, DATE_FORMAT_PAYMENT),
					DATE_FORMAT_RESULT));
		}
		//가맹점명
		mTvInfoName.setText(data.getUsePlaceName());

		// 결제금액
		String costPrice = data.getPayPrice();

		// 멤버십할인
		int iMemberPrice;
		// Integer.parseInt throws on non-numeric text, so these amount fields must be plain
		// integer strings or empty (treated as 0).
		if(!TextUtils.isEmpty(data.getDiscountPrice_1())) {
			iMemberPrice = Integer.parseInt(data.getDiscountPrice_1());
		} else {
			iMemberPrice = 0;
		}
		// 팝업할인
		int iPopPrice;
		if(!TextUtils.isEmpty(data.getDiscountPrice_2())) {
			iPopPrice = Integer.parseInt(data.getDiscountPrice_2());
		} else {
			iPopPrice = 0;
		}

		// 원사용금액
		int originPrice;
		// originPrice starts as the paid amount, and each positive discount is added back to it.
		// For example, paid 9000 with a membership discount of 500 and a popup discount of 1000
		// gives 10500.
		if (!TextUtils.isEmpty(costPrice)) {
			originPrice = Integer.parseInt(costPrice);
		} else {
			originPrice = 0;
		}

		//실결제금액 표출
		mNivTotalCost.setWon(20, costPrice);

		// 멤버십 할인 금액 화면표출
		if(iMemberPrice > 0) {
			originPrice += iMemberPrice;
			setFormatWon(mTvMembershipDiscount, String.valueOf(iMemberPrice));
		} else {
			mPanelDiscountMembership.setVisibility(View.GONE);
		}

		// 팝업 할인 금액 화면표출
		if(iPopPrice > 0) {
			originPrice += iPopPrice;
			setFormatWon(mTvPopDiscount, String.valueOf(iPopPrice));
		} else {
			mPanelDiscountPop.setVisibility(View.GONE);
		}

		// 원 사용금액 화면표출
		setFormatWon(mTvOriginCost, String.valueOf(originPrice));

		// The discount description line appears only when payDescType is "20".
		if(TextUtils.equals(data.getPayDescType(), "20")){
			mTvDiscountDescription.setVisibility(View.VISIBLE);
		}else{
			mTvDiscountDescription.setVisibility(View.GONE);
		}
		//UI업데이트
		updateScreen(true);		
		showEventBanner(data.getEventBannerInfo());
	}

	/** [이벤트배너]데이터 설정 */
	private void showEventBanner(EventBannerInfo eventBannerInfo){
		// A null banner hides the panel but leaves any earlier mEventBannerInfo in place; the
		// hidden panel cannot be clicked.
		if (eventBannerInfo == null) {
			mPanelEvent.setVisibility(View.GONE);
		} else {
			mEventBannerInfo = eventBannerInfo;
			mPanelEvent.setVisibility(View.VISIBLE);
			// Both listener methods return false, so Glide keeps its default handling and sets the
			// image or the failure on mIvBanner itself.
			Glide.with(this).load(eventBannerInfo.getBannerImgUrl()).dontAnimate().listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					return false;
				}
			}).into(mIvBanner);
		}
	}

	/** 금액 원 표기 형식 설정 */
	private void setFormatWon(TextView textView, String value){
		String finalValue;
		// An empty value shows as "0". The value is then grouped by Utility.stringToComma and
		// placed into the tail_won_text resource format.
		if (TextUtils.isEmpty(value)) {
			finalValue = "0";
		} else {
			finalValue = value;
		}
		textView.setText(String.format(getString(R.string.tail_won_text), Utility.stringToComma(finalValue)));
	}
	    	
	/** [멤버십쿠폰]구매 확인 상세 데이터 설정 */
	private void setDataMembership(VCQ27Data data){
		//사용일자
		String issueDate = data.getIssueDate();
		// Unlike the carrier path, the date is parsed without an empty check, using the compact
		// membership format.
		mTvInfoTime.setText(TimeUtility.convertToString(
				TimeUtility.convertToDate(issueDate, DATE_FORMAT_MEMBERSHIP), DATE_FORMAT_RESULT));
		//가맹점명
		mTvInfoName.setText(data.getShopNm());
		//할인금액
		String discountPrice = data.getDiscountPrice().replace("-", "");
		mNivTotalCost.setWon(20, discountPrice);
		//쿠폰사용 제한금액
		String discountLimit = data.getDiscountLimit();
		// An empty limit is shown as "0"; this view gets the grouped number without the won format
		// used by setFormatWon.
		if(TextUtils.isEmpty(discountLimit)) discountLimit = "0";
		mTvOriginCost.setText(Utility.stringToComma(discountLimit));

		//UI업데이트
		mPanelPaymentDescription.setVisibility(View.VISIBLE);
		updateScreen(true);
		showEventBanner(data.getEventBannerInfo());
		
	}

	@Override
	public void onClick(View v) {
		//구글 애널리틱스
		switch (v.getId()) {
			case R.id.btn_connect_center:
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 전화문의", "");
				Utility.gotoOEMDial(this, "0000-0000");
				break;
			case R.id.confirm:
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 확인", "");
				finish();
				break;
            // Ignored until a banner has been loaded. Otherwise the app restarts at IntroActivity
            // in a fresh task, since CLEAR_TASK drops the existing task, and this screen finishes.
            case R.id.panel_event_banner:
                if (mEventBannerInfo == null) {
                    return;
                }
                Intent intent = new Intent(this, IntroActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Bundle extra = new Bundle();
                extra.putString("caller", "APPROVAL_NOTI");
                // Target type "20" opens the coupon action; every other type, including "10",
                // opens the event action.
                if (BANNER_TYPE_COUPON.equals(mEventBannerInfo.getTargetType())){
                    extra.putString("action", "200201");// 쿠폰
                } else {
                    extra.putString("action", "100201");// 이벤트
                }
                extra.putString("serviceId",
                        mEventBannerInfo.getTargetContentId());// 이벤트ID/쿠폰ID
                extra.putString("serviceName2", mEventBannerInfo.getBannerName());// 배너명
                intent.putExtras(extra);
                startActivity(intent);
                finish();
                break;
		}				
	}

}
