package com.fensatra.membership.smart.network;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.network.data.GeocodeData;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.util.Base64Util;
import com.fensatra.membership.smart.util.LogicCrypto;
import com.fensatra.membership.smart.util.SHA;
import com.fensatra.membership.smart.util.Utility;

public class NetworkController extends VolleyManager {
	private static final int DEFAULT_ROWS = 100;
	
	private static final Object mLock = new Object();
	private static NetworkController mInstance;

	public static NetworkController getInstance() {
		synchronized (mLock) {
			if (mInstance == null) {
				mInstance = new NetworkController();
			}
			return mInstance;
		}
	}

	private NetworkController() {
	}
	
	@Override
	public void clear() {
		super.clear();
		mInstance = null;
	}
	
	public void resetSessionFlag() {
		super.resetSessionExpireFlag();
	}
	
	public void requestGoogleGeocodeAddress(final ResponseListener listener,final double lat,final double lng){
		final String url = String.format(getContext().getString(R.string.request_google_geocode_address),String.valueOf(lat),String.valueOf(lng));
		executeGsonRequest(listener, Request.Method.GET, url, new RequestParams(null), "GOOGLE_GEOCODE_ADDRESS", GeocodeData.class);
	}

	/**
	 * VAQ01 { Ctn : 암호화된 전화번호 Id : 암호화된 회원아이디
	 * ServiceNoticeId : 서비스 공지 버전 ServiceNoticeYn : 서비스 공지 확인 여부 MarketingId :
	 * 마케팅 수신동의 버전 MarketingYn : 마케팅 수신동의 여부 PushRegId : 푸시 등록아이디 RequestPath :
	 * 지급 경로 }
	 * 
	 * @param listener
	 * @param ctn
	 * @param id
	 * @param serviceNoticeId
	 * @param serviceNoticeYn
	 * @param marketingId
	 * @param marketingYn
	 * @param pushRegId
	 * @param requestPath
	 * @param secureKey 사용하지 않음
	 */
	public void requestVAQ01(final ResponseListener listener, final String ctn,
			final String id, final String serviceNoticeId,
			final String serviceNoticeYn, final String marketingId,
			final String marketingYn, final String pushRegId,
			final String requestPath, final String secureKey) {
		RequestParams params = new RequestParams(getContext(), "");
		addBody(params, "Ctn", ctn);
		addBody(params, "Id", id);
		addBody(params, "ServiceNoticeId", serviceNoticeId);
		addBody(params, "ServiceNoticeYn", serviceNoticeYn);
		addBody(params, "MarketingId", marketingId);
		addBody(params, "MarketingYn", marketingYn);
		addBody(params, "PushRegId", pushRegId);
		addBody(params, "RequestPath", requestPath);

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VAQ01"), params,
				"VAQ01", pushRegId);
	}

	public void requestVAQ01(final ResponseListener listener) {
		requestVAQ01(listener, "");
	}

	public void requestVAQ01(final ResponseListener listener,
			final String pushRegId) {
		UPreference sharedPref = UPreference.getInstance();
		String currentTime = sharedPref.getCurrentTime();
		// 암호화 키는 현재 시간 문자열의 마지막 16자리
		String secureKey = currentTime.substring(currentTime.length() - 16,
				currentTime.length());
		String ctn = Utility.getCtnParam(getContext());
		ctn = LogicCrypto.encrypt(secureKey, ctn);
		String userId = LogicCrypto.encrypt(secureKey, sharedPref.getUserId());
		String serviceNoticeId = sharedPref.getServiceNoticeId();
		String serviceNoticeYn = sharedPref.getServiceNoticeYn();
		String marketingId = sharedPref.getServiceMarketingId();
		String marketingYn = sharedPref.getServiceMarketingYn();
		String requestPath = "10";
		requestVAQ01(listener, ctn, userId, serviceNoticeId, serviceNoticeYn,
				marketingId, marketingYn, pushRegId, requestPath, "");
	}

	/**
	 * VAQ06 : 알림(공지사항, 카드소식, 유플러스소식) 건수 { PopType : 팝업타입 0:전체(공지+카드+유플러스)
	 * 1:공지사항 2:카드소식 3:유플러스tv 5:반값 9:유플러스 소식(유플러스, 반값제외) }
	 * 
	 * @param listener
	 * @param popType
	 */
	public void requestVAQ06(final ResponseListener listener,
			final String popType) {
		RequestParams params = new RequestParams(getContext());
		params.addBody("PopType", popType);

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VAQ06"), params,
				"VAQ06");
	}

	/**
	 * VAQ07 : 보유카드 리스트
	 * 
	 * @param listener
	 */
	public void requestVAQ07(final ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VAQ07"), params,
				"VAQ07");
	}

	/**
	 * VAQ08 : 유플러스+ 멤버십 상태 여부
	 * 
	 * @param listener
	 */
	public void requestVAQ08(final ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VAQ08"), params,
				"VAQ08");
	}

	/**
	 * VAQ09 : 회원상태조회
	 * 
	 * @param listener
	 */
	public void requestVAQ09(final ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VAQ09"), params,
				"VAQ09");
	}

	/**
	 * VAQ11 : 공지사항 상태 조회
	 * 
	 * @param listener
	 */
	public void requestVAQ11(final ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VAQ11"), params,
				"VAQ11");
	}

	/**
	 * VAQ12 : 팔찌카드 고객 여부
	 * 
	 * @param listener
	 * @param searchValue
	 */
	public void requestVAQ12(ResponseListener listener, String searchValue) {
		RequestParams params = new RequestParams(getContext());
		params.addBody("SearchValue", searchValue);

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VAQ12"), params,
				"VAQ12");
	}

	/**
	 * VGQ02 : 초기화면 (유플러스 멤버십 / 카드소식) (멀티카드) { ContentStatus : 0: 유플러스 멤버십 카드
	 * 1: 카드소식 }
	 * 
	 * @param listener
	 * @param contentStatus
	 */
	public void requestVGQ02(ResponseListener listener, String contentStatus) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContentStatus", contentStatus);

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ02"), params,
				"VGQ02");
	}

	/**
	 * VGQ02_ACK : 초기화면 카드, 카드소식 확인 ack (멀티카드) { CardId : 카드Id CardAck : 카드 Ack }
	 * 
	 * @param listener
	 * @param cardId
	 * @param cardAck
	 */
	public void requestVGQ02Ack(ResponseListener listener, String cardId,
			String cardAck) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		addBody(params, "CardAck", cardAck);

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ02"), params,
				"VGQ02_ACK");
	}

	/**
	 * VGQ03 : 초기화면 쿠폰(할인, 적립, 처리완료팝업 , 구매)(멀티카드) { ContentStatus : 0: 나의 할인혜택
	 * 1: 나의 적립혜택 2: 처리완료팝업 공통 3: 구매 }
	 * 
	 * @param listener
	 * @param contentStatus
	 */
	public void requestVGQ03(ResponseListener listener,
			final String contentStatus) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContentStatus", contentStatus);

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ03"), params,
				"VGQ03");
	}

	/**
	 * VGQ03_ACK : 초기화면 쿠폰 확인 ack (멀티카드)
	 * 
	 * @param listener
	 * @param couponId
	 * @param couponKey
	 * @param couponAck
	 * @param recordNo
	 */
	public void requestVGQ03Ack(ResponseListener listener, String couponId,
			String couponKey, String couponAck, String recordNo) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		addBody(params, "CouponKey", couponKey);
		addBody(params, "CouponAck", couponAck);
		addBody(params, "RecordNo", recordNo);

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ03"), params,
				"VGQ03_ACK");
	}

	/**
	 * VGQ40 : 반값 쿠폰 내역 조회
	 * 
	 * @param listener
	 */
	public void requestVGQ40(final ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ40"), params,
				"VGQ40");
	}

	/**
	 * VGQ41 : 반값 쿠폰 팝업 알림 확인 ACK
	 * 
	 * @param listener
	 */
	public void requestVGQ41(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ41"), params,
				"VGQ41");
	}

	/**
	 * VGQ51 : 이벤트 { ContentId : 컨텐츠ID ContentType : 컨텐츠 타입 }
	 * 
	 * @param listener
	 * @param contentId
	 * @param contentType
	 */
	public void requestVGQ51(ResponseListener listener, String contentId,
			final String contentType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContentId", contentId);
		addBody(params, "ContentType", contentType);

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ51"), params,
				"VGQ51");
	}

	/**
	 * VGQ62 : 추천서비스 상태 조회
	 * 
	 * @param listener
	 */
	public void requestVGQ62(final ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ62"), params,
				"VGQ62");
	}

	/**
	 * VGQ63 : 추천서비스 연동 배너 변경 _new
	 * 
	 * @param listener
	 * @param bannerModType
	 *            0은 요청 시 성공, 3은 실패
	 */
	public void requestVGQ63(ResponseListener listener, String bannerModType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "BannerModType", bannerModType);

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ63"), params,
				"VGQ63",bannerModType);
	}

	/**
	 * VGQ64 : 추천서비스 연동 배너 변경 _old
	 * 
	 * @param listener
	 */
	public void requestVGQ64(final ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ64"), params,
				"VGQ64");
	}

	/**
	 * VGQ70 : 블락 조회
	 * 
	 * @param listener
	 * @param blockType
	 *            01 : 추천 서비스 ID 02 : 테블릿 공유 해제 03 : 테블릿 공유 해제(Q&A 재클릭) 04 : 테블릿
	 *            공유 해제(추천 헌팅 재클릭) 05 : 테블릿 공유 해제(홈화면 이동) 06 : 테블릿 모드 재시작(Q&A
	 *            재클릭) 07 : 테블릿 모드 재시작(추천 헌팅 재클릭)
	 */
	public void requestVGQ70(final ResponseListener listener,
			final String blockType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "BlockType", blockType);

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ70"), params,
				"VGQ70");
	}

	/**
	 * VGQ71 : 로그인전 시스템기본 공지사항 조회
	 * 
	 * @param listener
	 */
	public void requestVGQ71(final ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ71"), params,
				"VGQ71");
	}

	/**
	 * VGQ73 : 자동로그인 상태, OsStatus 정보 조회
	 * 
	 * @param listener
	 */
	public void requestVGQ73(final ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ73"), params,
				"VGQ73");
	}

	/**
	 * VGQ72 : 앱 공용 설정 유무 조회
	 * 
	 * @param listener
	 * @param tag
	 */
	public void requestVGQ72(ResponseListener listener,String tag) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ72"), params,
				"VGQ72",tag);
	}

	/**
	 * VGQ65 : 변경된 멤버십 관련 배너 정보 조회
	 * 
	 * @param listener
	 */
	public void requestVGQ65(final ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ65"), params,
				"VGQ65");
	}

	/**
	 * VGQ30 : 유플러스로 배지정보 조회
	 */
	public void requestVGQ30(final ResponseListener listener) {
		requestVGQ30(listener,null);
	}
	
	/**
	 * VGQ30 : 유플러스로 배지정보 조회
	 * @param listener
	 * @param tag : 용도별 구분 예를 들어 recommend
	 */
	public void requestVGQ30(final ResponseListener listener,final Object tag){
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ30"), params,
				"VGQ30",tag);
	}

	/**
	 * VGQ52 : 설문조사 상태 조회
	 * 
	 * @param listener
	 */
	public void requestVGQ52(final ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ52"), params,
				"VGQ52");
	}

	/**
	 * VGQ54 요청
	 * 
	 * @param listener
	 */
	public void requestVGQ54(final ResponseListener listener) {
		requestVGQ54(listener, null);
	}

	/**
	 * VGQ54 요청
	 * 
	 * @param listener
	 * @param tag
	 */
	public void requestVGQ54(final ResponseListener listener, final String tag) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ54"), params,
				"VGQ54", tag);
	}

	/**
	 * VGQ05 요청
	 * 
	 * @param listener
	 */
	public void requestVGQ05(final ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ05"), params,
				"VGQ05");
	}

	/**
	 * VGQ06 { ContKey : 컨텐츠 Key ServiceType : 서비스 타입 Keyword : 검색어 }
	 * 
	 * @param listener
	 * @param contKey
	 * @param serviceType
	 * @param keyword
	 */
	public void requestVGQ06(ResponseListener listener, String contKey,
			String serviceType, String keyword) {
		requestVGQ06(listener, contKey, serviceType, keyword, "VGQ06");
	}

	/**
	 * VGQ06 { ContKey : 컨텐츠 Key ServiceType : 서비스 타입 Keyword : 검색어 }
	 * 
	 * @param listener
	 * @param contKey
	 * @param serviceType
	 * @param keyword
	 * @param tag
	 */
	public void requestVGQ06(ResponseListener listener, String contKey,
			String serviceType, String keyword, String tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContKey", contKey);
		addBody(params, "ServiceType", serviceType);
		addBody(params, "Keyword", keyword);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ06"), params,
				tag);
	}

	/**
	 * VGQ07 { NoticeId : 공지사항 ID }
	 * 
	 * @param listener
	 * @param noticeId
	 */
	public void requestVGQ07(ResponseListener listener, String noticeId) {
		requestVGQ07(listener, noticeId, "VGQ07");
	}

	/**
	 * VGQ07 { NoticeId : 공지사항 ID }
	 * 
	 * @param listener
	 * @param noticeId
	 * @param tag
	 */
	public void requestVGQ07(ResponseListener listener, String noticeId,
			String tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "NoticeId", noticeId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ07"), params,
				tag);
	}

	/**
	 * VGQ09 { QnaType : Q&A 타입 ContKey : 컨텐츠 Key Keyword : 검색어 }
	 * 
	 * @param listener
	 * @param qnaType
	 * @param contKey
	 * @param keyword
	 */
	public void requestVGQ09(ResponseListener listener, String qnaType,
			String contKey, String keyword) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "QnaType", qnaType);
		addBody(params, "ContKey", contKey);
		addBody(params, "Keyword", keyword);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ09"), params,
				"VGQ09");
	}

	/**
	 * VGQ10 { NoticeId : 공지사항 ID }
	 * 
	 * @param listener
	 * @param noticeId
	 */
	public void requestVGQ10(ResponseListener listener, String noticeId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "NoticeId", noticeId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ10"), params,
				"VGQ10");
	}

	/**
	 * VGQ10 { NoticeId : 공지사항 ID }
	 * 
	 * @param listener
	 * @param noticeId
	 * @param tag
	 */
	public void requestVGQ10(ResponseListener listener, String noticeId,
			Object tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "NoticeId", noticeId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ10"), params,
				"VGQ10", tag);
	}

	/**
	 * VGQ16 요청
	 * 
	 * @param listener
	 */
	public void requestVGQ16(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ16"), params,
				"VGQ16");
	}

	/**
	 * VGA17 : 광고성 보내기 동의 여부 처리 { AdYn : 광고성 보내기 동의 여부 – Y:동의함 N:동의하지않음 AddrType : 주소
	 * : 주소유형 - M:자택 P:직장 Address1 : 주소 Address2 : 주소 상세 ZipCode : 우편번호 Email : 이메일
	 * PushRegId : 푸시 등록아이디 }
	 * 
	 * @param listener
	 * @param adYn
	 * @param addrType
	 * @param address1
	 * @param address2
	 * @param zipCode
	 * @param email
	 * @param pushRegId
	 */
	public void requestVGA17(final ResponseListener listener,
			final String adYn, final String addrType, final String address1,
			final String address2, final String zipCode, final String email,
			final String pushRegId) {
		RequestParams params = new RequestParams(getContext());
		UPreference sharedPref = UPreference.getInstance();
		String secureKey = sharedPref.getMsp().substring(
				sharedPref.getMsp().length() - 16,
				sharedPref.getMsp().length());
		addBody(params, "AdYn", adYn);
		addBody(params, "AddrType", addrType);
		addBody(params, "Address1",
				LogicCrypto.encrypt(secureKey, address1));
		addBody(params, "Address2",
				LogicCrypto.encrypt(secureKey, address2));
		addBody(params, "ZipCode", zipCode);
		addBody(params, "Email",
				LogicCrypto.encrypt(secureKey, email));
		if(!TextUtils.isEmpty(pushRegId)) {
			addBody(params, "PushRegId", pushRegId);
		}
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGA17"), params,
				"VGA17");
	}

	/**
	 * VGA19 : 이메일 주소 확인 팝업 등록
	 * 
	 * @param listener
	 * @param addrType
	 * @param address1
	 * @param address2
	 * @param zipCode
	 * @param email
	 */
	public void requestVGA19(final ResponseListener listener,
			final String addrType, final String address1,
			final String address2, final String zipCode, final String email) {
		String msp = UPreference.getInstance().getMsp();
		String secureKey = LogicCrypto.makeKeyFromToken(msp);
		RequestParams params = new RequestParams(getContext(), msp);
		addBody(params, "AddrType", addrType);
		addBody(params, "Address1",
				LogicCrypto.encrypt(secureKey, address1));
		addBody(params, "Address2",
				LogicCrypto.encrypt(secureKey, address2));
		addBody(params, "ZipCode", zipCode);
		addBody(params, "Email",
				LogicCrypto.encrypt(secureKey, email));
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGA19"), params,
				"VGA19");
	}

	/**
	 * VGA30 : 광고성 보내기 동의 여부 처리 및 위치기반서비스이용약관 동의여부 처리 { AdAgree : 광고성 정보 수신
	 * 동의 여부 Y(동의), N(미동의) LocationAgree1 : 위치기반서비스이용약관 최신 버전 ID LocationAgree2
	 * : 위치기반서비스이용약관YN 1(동의), 0(미동의) LocationTermsId : 위치기반서비스이용약관 최신 버전 ID
	 * LocationTermsYn : 위치기반서비스이용약관YN 1(동의), 0(미동의) ChkTermAgree :
	 * 동의 여부 변경 타입 10 : 광고성 정보 동의 미동의 변경 시 20 : 위치기반서비스이용약관동의 미동의 변경 시 }
	 * 
	 * @param listener
	 * @param adAgree
	 * @param locationAgree1
	 * @param locationAgree2
	 * @param locationTermsId
	 * @param locationTermsYn
	 * @param chkTermAgree
	 */
	public void requestVGA30(final ResponseListener listener,
			final String adAgree, final String locationAgree1,
			final String locationAgree2, final String locationTermsId,
			final String locationTermsYn, final String chkTermAgree) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "AdAgree", adAgree);
		addBody(params, "LocationAgree1", locationAgree1);
		addBody(params, "LocationAgree2", locationAgree2);
		addBody(params, "LocationTermsId", locationTermsId);
		addBody(params, "LocationTermsYn", locationTermsYn);
		addBody(params, "ChkTermAgree", chkTermAgree);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGA30"), params,
				"VGA30");
	}
	
	/**
	 * 위치기반 서비스 이용 약관 동의
	 * @param listener
	 * @param locationTermsId : 위치기반 서비스 이용 약관 버전
	 * @param locationTermsYn : 위치기반 서비스 이용 약관 동의 여부
	 * @param tag : 용도별 구분하는 값
	 * @see #requestVGA30
	 */
	public void requestLocationTermsAgree(ResponseListener listener,String locationTermsId, String locationTermsYn,final Object tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "LocationTermsId", locationTermsId);
		addBody(params, "LocationTermsYn", locationTermsYn);
		addBody(params, "ChkTermAgree", "20");
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGA30"), params,
				"VGA30",tag);
	}
	
	/**
	 * 광고성 정보 수신 동의
	 * @param listener
	 * @param adAgree : 광고성 정보 수신 동의 여부
	 * @param tag : 용도별 구분하는 값
	 * @see #requestVGA30
	 */
	public void requestAdsTermsAgree(ResponseListener listener,boolean adAgree,final Object tag) {
		String adAgreeStr = adAgree ? "Y":"N";
		RequestParams params = new RequestParams(getContext());
		addBody(params, "AdAgree", adAgreeStr);
		addBody(params, "ChkTermAgree", "10");
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGA30"), params,
				"VGA30",tag);
	}
	
	/**
	 * 서비스 미리보기 조회
	 * @param listener
	 */
	public void requestVGQ26(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ26"), params,
				"VGQ26");
	}
	
	/**
	 * 추천지원혜택 리스트 요청 API(VGA34)
	 * @param listener
	 * @param recommendId : 추천 지원 혜택 구분자 ex) ON_RECOMMEND, OFF_RECOMMEND
	 */
	public void requestVGA34(ResponseListener listener,String recommendId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "RecommendId", recommendId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGA34"), params,
				"VGA34");
	}
	
	/**
	 * VGA15 : 최초 가입 디폴트값 지불
	 * 
	 * @param listener
	 * @param srcPos : 정보 출처 위치 default: “00” {00: IA, 10: 소개, 20: 로그인 전 이벤트 화면,
	 *               고객센터 채팅 : 30, 공지사항 : 40, 카드소식 : 50, 요청하기 : 60, 혜택듣기 : 70,
	 *               결합상품목록 : 71, 장기고객 우대 위젯 위치 : 80, 베스트 브랜드 위치 : 90}
	 * @param srcId
	 *            : 정보 출처 이벤트 ID
	 * @param srcPos10Type
	 *            : 소개화면 교체 default: “00”
	 * @param tag
	 */
	public void requestVGA15(ResponseListener listener, String srcPos, String srcId, String srcPos10Type, String srcPos20Type,
			String srcPos21Type, String srcPos30Type, String srcPos40Type,
			String srcPos50Type, String srcPos60Type, String srcPos70Type,
			String srcPos71Type, String locType, String srcPos80Type,
			String srcPos81Type,String srcPos82Type,String srcPos90Type,Object tag) {
		RequestParams params = new RequestParams(getContext());
		
		addBody(params, "SrcPos", srcPos);
		addBody(params, "SrcId", srcId);
		addBody(params, "SrcPos10Type", srcPos10Type);
		addBody(params, "SrcPos20Type", srcPos20Type);
		addBody(params, "SrcPos21Type", srcPos21Type);
		addBody(params, "SrcPos30Type", srcPos30Type);
		addBody(params, "SrcPos40Type", srcPos40Type);
		addBody(params, "SrcPos50Type", srcPos50Type);
		addBody(params, "SrcPos60Type", srcPos60Type);
		addBody(params, "SrcPos70Type", srcPos70Type);
		addBody(params, "SrcPos71Type", srcPos71Type);
		addBody(params, "LocType",locType);
		addBody(params, "SrcPos80Type", srcPos80Type);
		addBody(params, "SrcPos81Type", srcPos81Type);
		addBody(params, "SrcPos82Type", srcPos82Type);
		addBody(params, "SrcPos90Type", srcPos90Type);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGA15"), params,
				"VGA15",tag);
	}
	
	/**
	 * VGA15 : 최초 가입 디폴트값 지불
	 * 
	 * @param listener
	 * @param srcPos
	 *            : 정보 출처 위치 default: “00”
	 * @param srcId
	 *            : 정보 출처 이벤트 ID
	 * @param srcPos10Type
	 *            : 소개화면 교체 default: “00”
	 */
	public void requestVGA15(ResponseListener listener, String srcPos,
			String srcId, String srcPos10Type, String srcPos20Type,
			String srcPos21Type, String srcPos30Type, String srcPos40Type,
			String srcPos50Type, String srcPos60Type, String srcPos70Type,
			String srcPos71Type, String locType, String srcPos80Type,
			String srcPos81Type,String srcPos82Type,String srcPos90Type) {
		requestVGA15(listener,srcPos,srcId,srcPos10Type,srcPos20Type,
				srcPos21Type,srcPos30Type,srcPos40Type,srcPos50Type,
				srcPos60Type,srcPos70Type,srcPos71Type,locType,
				srcPos80Type,srcPos81Type,srcPos82Type,srcPos90Type,null);
	}
	
	/**
	 * VIA05 : 포인트 상세 조회[게이트 웨이 경유]
	 * 
	 * @param listener
	 * @param params
	 */
	public void requestVIA05(ResponseListener listener, RequestParams params) {
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIA05"), params,
				"VIA05");
	}

	/**
	 * VIA08 : 푸시[알림] 메시지 팝업 { PushRegId : push를 사용하는 경우 단말 등록ID }
	 * 
	 * @param listener
	 * @param params
	 * @param pushRegId
	 */
	public void requestVIA08(ResponseListener listener, RequestParams params,
			String pushRegId) {
		addBody(params, "PushRegId", pushRegId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIA08"), params,
				"VIA08",pushRegId);
	}

	/**
	 * VIA19 : SSO 장애 전환 체크[게이트웨이 경유]
	 * 
	 * @param listener
	 * @param params
	 */
	public void requestVIA19(ResponseListener listener, RequestParams params) {
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIA19"), params,
				"VIA19");
	}

	/**
	 * VIA20 : SMS 광고수신 동의 여부 업데이트[게이트웨이 경유]
	 * 
	 * @param listener
	 * @param termsVerId
	 * @param termsId
	 * @param termsYn
	 * @param extOptYn
	 * @param tag 사용하지 않음
	 */
	public void requestVIA20(ResponseListener listener, String termsVerId,
			String termsId, String termsYn, String extOptYn,Object tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "TermsVerId", termsVerId);
		addBody(params, "TermsId", termsId);
		addBody(params, "TermsYn", termsYn);
		if (!TextUtils.isEmpty(extOptYn)) {
			addBody(params, "ExtOptYn", extOptYn);
		}
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIA20"), params,
				"VIA20");
	}

	/**
	 * VIQ11 : 생년월일 검증(성인인증[19세이상])[게이트웨이 경유]
	 * 
	 * @param listener
	 * @param birth
	 */
	public void requestVIQ11(ResponseListener listener, String birth) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "Birth", birth);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIQ11"), params,
				"VIQ11");
	}

	/**
	 * VIQ22 : 유플러스 재고무료부가서비스 조회[게이트웨이 경유]
	 * 
	 * @param listener
	 */
	public void requestVIQ22(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIQ22"), params,
				"VIQ22");
	}

	/**
	 * VIQ23 : 단말 재고 조회[게이트웨이 경유]
	 * 
	 * @param listener
	 */
	public void requestVIQ23(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIQ23"), params,
				"VIQ23");
	}

	/**
	 * VIQ24 : 모바일팩스 이용현황 조회[게이트웨이 경유]
	 * 
	 * @param listener
	 */
	public void requestVIQ24(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIQ24"), params,
				"VIQ24");
	}

	/**
	 * VIQ25 : 재고팩스 이용현황 조회[게이트웨이 경유]
	 * 
	 * @param listener
	 */
	public void requestVIQ25(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIQ25"), params,
				"VIQ25");
	}

	/**
	 * VIQ28 : 장기고객정보 조회[게이트웨이 경유]
	 * 
	 * @param listener
	 * @param lgId
	 * @param ssoKey
	 */
	public void requestVIQ28(ResponseListener listener, String lgId,
			String ssoKey) {
		RequestParams params = new RequestParams(getContext());
		params.addBody("LgId", lgId);
		params.addBody("SsoKey", ssoKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIQ28"), params,
				"VIQ28");
	}

	/**
	 * VIA14 : 푸시 수신 동의 여부 업데이트[게이트웨이 경유]
	 * 
	 * @param listener
	 * @param termsVerId
	 * @param termsId
	 * @param termsYn
	 * @param pushRegId
	 * @param agreeType
	 * @param extOptYn
	 */
	public void requestVIA14(ResponseListener listener, String termsVerId,
			String termsId, String termsYn, String pushRegId, String agreeType,
			String extOptYn) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "TermsVerId", termsVerId);
		addBody(params, "TermsId", termsId);
		addBody(params, "TermsYn", termsYn);
		addBody(params, "PushRegId", pushRegId);
		addBody(params, "AgreeType", agreeType);
		if (!TextUtils.isEmpty(extOptYn)) {
			addBody(params, "ExtOptYn", extOptYn);
		}
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIA14"), params,
				"VIA14");
	}

	/**
	 * VIQ13 : 전체 멤버십 정보 확인[게이트웨이 경유]
	 * 
	 * @param listener
	 */
	public void requestVIQ13(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIQ13"), params,
				"VIQ13");
	}

	/**
	 * VIA15 : 푸시 수신 동의 여부 업데이트[게이트웨이 경유]
	 * 
	 * @param listener
	 * @param pushRegId
	 */
	public void requestVIA15(ResponseListener listener, String pushRegId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "PushRegId", pushRegId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIA15"), params,
				"VIA15");
	}

	/**
	 * VIA16 : 약관 동의 여부 업데이트[게이트웨이 경유]
	 * 
	 * @param listener
	 * @param termsVerId
	 * @param termsId
	 * @param termsYn
	 * @param extOptYn
	 * @param tag
	 */
	public void requestVIA16(ResponseListener listener, String termsVerId,
			String termsId, String termsYn, String extOptYn, Object tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "TermsVerId", termsVerId);
		addBody(params, "TermsId", termsId);
		addBody(params, "TermsYn", termsYn);
		if (!TextUtils.isEmpty(extOptYn)) {
			addBody(params, "ExtOptYn", extOptYn);
		}
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIA16"), params,
				"VIA16",tag);

	}

	/**
	 * VIA18 : 새 명세서 입수 푸시 결과 TAB[게이트웨이 경유]
	 * 
	 * @param listener
	 * @param dropDetail
	 */
	public void requestVIA18(ResponseListener listener, String dropDetail) {
		String base64DropDetail = Base64Util.encode(dropDetail, false);
		RequestParams params = new RequestParams(getContext());
		addBody(params, "DropDetail", base64DropDetail);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIA18"), params,
				"VIA18");
	}

	/**
	 * VIQ18 : 최신 명세서 서비스 대상자 여부 확인[게이트웨이 경유]
	 * 
	 * @param listener
	 */
	public void requestVIQ18(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIQ18"), params,
				"VIQ18");
	}

	/**
	 * VIQ10 : CI APPKEY 발급[게이트웨이 경유] { CardId : 암호화된 카드 ID }
	 * 
	 * @param listener
	 * @param cardIds
	 */
	public void requestVIQ10(ResponseListener listener, String[] cardIds) {
		RequestParams params = new RequestParams(getContext());
		String cardIdSeparatedValues = addSeparator(cardIds);
		addBody(params, "CardId", cardIdSeparatedValues);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIQ10"), params,
				"VIQ10");
	}

	/**
	 * VIA13 : 카드 확인[게이트웨이 경유] { CardId : Card Id ViewType : 뷰 타입(ION, APP..) }
	 * 
	 * @param listener
	 * @param cardId
	 * @param viewType
	 */
	public void requestVIA13(ResponseListener listener, String cardId,
			String viewType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		addBody(params, "ViewType", viewType);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VIA13"), params,
				"VIA13");
	}

	/**
	 * VGQ17 : 공지사항 상세조회[게이트웨이 경유]
	 * 
	 * @param listener
	 */
	@Deprecated
	public void requestVGQ17(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ17"), params,
				"VGQ17");
	}

	/**
	 * VGQ18 : 공지사항 정보 조회[게이트웨이 경유]
	 * 
	 * @param listener
	 */
	public void requestVGQ18(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ18"), params,
				"VGQ18");
	}

	/**
	 * VGQ19 : 카드소식 상세 조회[게이트웨이 경유] { ContKey : 컨텐츠 Key }
	 * 
	 * @param listener
	 * @param contKey
	 */
	@Deprecated
	public void requestVGQ19(ResponseListener listener, String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ19"), params,
				"VGQ19");
	}

	/**
	 * VGQ20 : 안내페이지 상세조회[게이트웨이 경유] { NotiNo : 안내페이지 번호 }
	 * 
	 * @param listener
	 * @param notiNo
	 */
	@Deprecated
	public void requestVGQ20(ResponseListener listener, String notiNo) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "NotiNo", notiNo);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ20"), params,
				"VGQ20");
	}

	/**
	 * VGQ21 : 안내페이지 목록조회[게이트웨이 경유]
	 * 
	 * @param listener
	 */
	@Deprecated
	public void requestVGQ21(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ21"), params,
				"VGQ21");
	}

	/**
	 * VGQ22 : 안내페이지 페이지 목록조회[게이트웨이 경유] { GuidanceNo : 안내페이지 목록 번호 }
	 * 
	 * @param listener
	 * @param guidanceNo
	 */
	@Deprecated
	public void requestVGQ22(ResponseListener listener, String guidanceNo) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "GuidanceNo", guidanceNo);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ22"), params,
				"VGQ22");
	}

	/**
	 * VGQ23 : 전자보상서 이벤트 조회[게이트웨이 경유]
	 * 
	 * @param listener
	 */
	@Deprecated
	public void requestVGQ23(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ23"), params,
				"VGQ23");
	}

	/**
	 * VGQ24 : 구비서류 조회(목록) 전자보상서 동의 이벤트[게이트웨이 경유] { ContKey : 컨텐츠 Key }
	 * 
	 * @param listener
	 * @param contKey
	 */
	@Deprecated
	public void requestVGQ24(ResponseListener listener, String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ24"), params,
				"VGQ24");
	}

	/**
	 * VGQ27 : 전자현금영수증 이벤트 상세 컨텐츠 조회[게이트웨이 경유] { ContKey : 컨텐츠 키
	 * PayMethodCode : 지불 방법 코드 및 카드사 정보 PayMethodSeq : 지불 방법 Seq }
	 * 
	 * @param listener
	 * @param contKey
	 * @param payMethodCode
	 * @param payMethodSeq
	 */
	@Deprecated
	public void requestVGQ27(ResponseListener listener, String contKey,
			String payMethodCode, String payMethodSeq) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContKey", contKey);
		addBody(params, "PayMethodCode", payMethodCode);
		addBody(params, "PayMethodSeq", payMethodSeq);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ27"), params,
				"VGQ27");
	}

	/**
	 * VGQ25 : 전자보상서 이벤트 상태 조회[게이트웨이 경유]
	 * 
	 * @param listener
	 */
	@Deprecated
	public void requestVGQ25(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ25"), params,
				"VGQ25");
	}

	/**
	 * VSQ01 : 우편번호 조회[게이트웨이 경유] { SearchKeyword : 검색 키워드 SearchType : 검색선택
	 * 0 : 도로명 1 : 지번 ContKey : 컨텐츠 Key }
	 * 
	 * @param listener
	 * @param searchKeyword
	 * @param searchType
	 * @param contKey
	 */
	public void requestVSQ01(ResponseListener listener, String searchKeyword,
			String searchType, String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "SearchKeyword", searchKeyword);
		addBody(params, "SearchType", searchType);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VSQ01"), params,
				"VSQ01");
	}

	/**
	 * VGA20 : 쿠폰, 장소, 알림 장소 정렬 순서 변경 { CouponStoreOrderDate : 쿠폰 리스트,추천 리스트 정렬
	 * 순서 날짜 FavoritePlaceDate : 관심장소 리스트 정렬 순서 날짜 AlramPlaceDate : 장소 알림 리스트 정렬
	 * 순서 날짜 }
	 * 
	 * @param listener
	 */
	public void requestVGA20(ResponseListener listener,
			String couponStoreOrderDate, String favoritePlaceDate,
			String alramPlaceDate) {
		requestVGA20(listener,couponStoreOrderDate,favoritePlaceDate,alramPlaceDate,null);
	}
	
	/**
	 * VGA20 : 쿠폰, 장소, 알림 장소 정렬 순서 변경 { CouponStoreOrderDate : 쿠폰 리스트,추천 리스트 정렬
	 * 순서 날짜 FavoritePlaceDate : 관심장소 리스트 정렬 순서 날짜 AlramPlaceDate : 장소 알림 리스트 정렬
	 * 순서 날짜 }
	 * 
	 * @param listener
	 * @param tag 비어 있으면 VGA20
	 */
	public void requestVGA20(ResponseListener listener,
			String couponStoreOrderDate, String favoritePlaceDate,
			String alramPlaceDate,String tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponStoreOrderDate", couponStoreOrderDate);
		addBody(params, "FavoritePlaceDate", favoritePlaceDate);
		addBody(params, "AlramPlaceDate", alramPlaceDate);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGA20"), params,
				validateTag("VGA20",tag));
	}

	/**
	 * VGQ28 : 고객 정보 조회[게이트웨이 경유]
	 * 
	 * @param listener
	 */
	public void requestVGQ28(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ28"), params,
				"VGQ28");
	}

	/**
	 * VGA31 : 알림설정 변경 { AdAlram : 전체 광고 수신 동의 여부 (Y/N) LocAlram : 멤버십 위치기반 수신 동의
	 * 여부 (Y/N) SearchWordAlram : 쿠폰 상세 내 검색어 수신 여부 (Y/N) ReceiptAlram : 영수증 푸시
	 * 수신 여부 (Y/N) SmsAlram : 결합 광고 메시지 수신 동의 여부 – SMS 수신 (Y/N) EmailAlram : 결합 광고
	 * 메시지 수신 동의 여부 – EMAIL 수신 (Y/N) TelAlram : 결합 광고 전화 수신 동의 여부 – 전화 수신 (Y/N) }
	 * 
	 * @param listener
	 * @param adAlram
	 * @param locAlram
	 * @param searchWordAlram
	 * @param receiptAlram
	 * @param smsAlram
	 * @param emailAlram
	 * @param telAlram
	 * @param tag
	 */
	public void requestVGA31(final ResponseListener listener,final String adAlram,final String locAlram,final String searchWordAlram,
				final String receiptAlram,final String smsAlram,final String emailAlram,final String telAlram,Object tag){
		RequestParams params = new RequestParams(getContext());
		addBody(params, "AdAlram", adAlram);
		addBody(params, "LocAlram", locAlram);
		addBody(params, "SearchWordAlram", searchWordAlram);
		addBody(params, "ReceiptAlram", receiptAlram);
		addBody(params, "SmsAlram", smsAlram);
		addBody(params, "EmailAlram", emailAlram);
		addBody(params, "TelAlram", telAlram);
		executeGsonRequest(listener, Request.Method.POST, RestApi.getUrl(getContext(), "VGA31"), params,
				"VGA31",tag);
	}

	/**
	 * VGQ55 : PushInfo 채널 정보 조회
	 * 
	 * @param listener
	 */
	public void requestVGQ55(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ55"), params,
				"VGQ55");
	}

	/**
	 * VGA35 : 마케팅수신 처리
	 * 
	 * @param listener
	 * @param alramYn
	 * @param pushYn
	 * @param smsYn
	 * @param tag
	 */
	public void requestVGA35(final ResponseListener listener,final String alramYn,final String pushYn,final String smsYn,Object tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "AlramYn", alramYn);
		addBody(params, "PushYn", pushYn);
		addBody(params, "SMSYn", smsYn);
		executeGsonRequest(listener, Request.Method.POST, RestApi.getUrl(getContext(), "VGA35"), params,
				"VGA35",tag);
	}

	/**
	 * VBQ01 : 장소 상세 정보 조회 { ContentId : 컨텐츠 Id ContentType : 컨텐츠 Type }
	 * 
	 * @param listener
	 * @param contentId
	 * @param contentType
	 */
	public void requestVBQ01(ResponseListener listener, String contentId,
			final String contentType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContentId", contentId);
		addBody(params, "ContentType", contentType);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBQ01"), params,
				"VBQ01");
	}

	/**
	 * VGQ53 : 백만 이벤트 참여 여부 조회 { ContKey : 컨텐츠 키 }
	 * 
	 * @param listener
	 * @param contKey
	 */
	public void requestVGQ53(ResponseListener listener, String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ53"), params,
				"VGQ53");
	}

	/**
	 * VGA32 : 게스트 문의 요청 { GuestInquiryType : 게스트 문의 글 타입 GuestInquiryContent : 게스트 문의 글 내용(Base64) GuestInquirySubject : 게스트 문의 글 제목(Base64) }
	 * 
	 * @param listener
	 * @param guestInquiryType
	 * @param guestInquiryContent
	 * @param guestInquirySubject
	 */
	public void requestVGA32(ResponseListener listener,
			String guestInquiryType, String guestInquiryContent,
			String guestInquirySubject) {
		String contentBase64 = Base64Util.encode(guestInquiryContent, false);
		String titleBase64 = Base64Util.encode(guestInquirySubject, false);
		
		RequestParams params = new RequestParams(getContext());
		addBody(params, "GuestInquiryType", guestInquiryType);
		addBody(params, "GuestInquiryContent", contentBase64);
		addBody(params, "GuestInquirySubject", titleBase64);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGA32"), params,
				"VGA32");
	}

	/**
	 * VMQ18 : 팔찌카드 보유 브랜드 리스트 조회 { SearchName : 검색 키워드 Category : 카테고리 ID Sort :
	 * 정렬 (0: 혜택순 1: 이름순 2: 최신순) ContKey : 컨텐츠 Key }
	 * 
	 * @param listener
	 * @param searchName
	 * @param category
	 * @param sort
	 * @param contKey
	 */
	public void requestVMQ18(ResponseListener listener, String searchName,
			String category, String sort, String contKey) {
		requestVMQ18(listener,searchName,category,sort,contKey,null);
	}
	
	public void requestVMQ18(ResponseListener listener, String searchName,
			String category, String sort, String contKey,Object tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "SearchName", searchName);
		addBody(params, "Category", category);
		addBody(params, "Sort", sort);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ18"), params,
				"VMQ18",tag);
	}

	/**
	 * VMQ19 : 팔찌카드 쿠폰 리스트 조회 { Owner : 사용처 검색(Y/N) SearchName : 검색 키워드 Category :
	 * 카테고리 ContKey : 컨텐츠 Key }
	 * 
	 * @param listener
	 * @param owner
	 * @param searchName
	 * @param category
	 * @param contKey
	 */
	public void requestVMQ19(ResponseListener listener, String owner,
			String searchName, String category, String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "Owner", owner);
		addBody(params, "SearchName", searchName);
		addBody(params, "Category", category);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ19"), params,
				"VMQ19");
	}

	/**
	 * VMQ02 : 카드 정보 조회 { CardId : 암호화된 카드 ID }
	 * 
	 * @param listener
	 * @param cardId
	 */
	public void requestVMQ02(ResponseListener listener, String cardId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ02"), params,
				"VMQ02");
	}

	/**
	 * VMA05 : 카드 정보 변경
	 * 
	 * @param listener
	 * @param cardId
	 * @param yackId
	 * @param yackYn
	 * @param custNo
	 * @param entrNo
	 * @param needEtc011
	 * @param needEtc012
	 * @param needEtc013
	 * @param needEtc014
	 * @param needEtc015
	 * @param needEtc016
	 * @param needEtc017
	 * @param needEtc101
	 * @param needEtc201
	 * @param needEtc301
	 * @param needEtc302
	 * @param needEtc303
	 * @param needEtc304
	 * @param needEtc305
	 * @param needEtc306
	 * @param needEtc401
	 * @param needEtc402
	 * @param needEtc501
	 */
	@Deprecated
	public void requestVMA05(ResponseListener listener, String cardId,
			String yackId, String yackYn, String custNo, String entrNo,
			String needEtc011, String needEtc012, String needEtc013,
			String needEtc014, String needEtc015, String needEtc016,
			String needEtc017, String needEtc101, String needEtc201,
			String needEtc301, String needEtc302, String needEtc303,
			String needEtc304, String needEtc305, String needEtc306,
			String needEtc401, String needEtc402, String needEtc501) {
		RequestParams params = new RequestParams(getContext());

		addBody(params, "CardId", cardId);
		addBody(params, "YackId", yackId);
		addBody(params, "YackYn", yackYn);
		addBody(params, "CustNo", custNo);
		addBody(params, "EntrNo", entrNo);
		addBody(params, "NeedEtc011", needEtc011);
		addBody(params, "NeedEtc012", needEtc012);
		addBody(params, "NeedEtc013", needEtc013);
		addBody(params, "NeedEtc014", needEtc014);
		addBody(params, "NeedEtc015", needEtc015);
		addBody(params, "NeedEtc016", needEtc016);
		addBody(params, "NeedEtc017", needEtc017);
		addBody(params, "NeedEtc101", needEtc101);
		addBody(params, "NeedEtc201", needEtc201);
		addBody(params, "NeedEtc301", needEtc301);
		addBody(params, "NeedEtc302", needEtc302);
		addBody(params, "NeedEtc303", needEtc303);
		addBody(params, "NeedEtc304", needEtc304);
		addBody(params, "NeedEtc305", needEtc305);
		addBody(params, "NeedEtc306", needEtc306);
		addBody(params, "NeedEtc401", needEtc401);
		addBody(params, "NeedEtc402", needEtc402);
		addBody(params, "NeedEtc501", needEtc501);

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMA05"), params,
				"VMA05");
	}
	
	/**
	 * VMA05 : 카드 정보 변경
	 * @param listener
	 * @param params
	 * @param tag
	 */
	public void requestVMA05(ResponseListener listener,RequestParams params,String tag){
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMA05"), params,
				tag);
	}

	/**
	 * VMA05_ACK : 카드 정보 변경 확인 { CardId : 암호화된 카드 ID Ack : 카드 정보 변경사항
	 * 확인 만족도(0~5) EventId : 이벤트 Id EventPath : 이벤트 경로 }
	 * @param listener
	 * @param cardId
	 * @param ack
	 * @param eventId
	 * @param eventPath
	 */
	@Deprecated
	public void requestVMA05Ack(ResponseListener listener, String cardId,String ack,String eventId,String eventPath){
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		addBody(params, "Ack", ack);
		addBody(params, "EventId", eventId);
		addBody(params, "EventPath", eventPath);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMA05"), params,
				"VMA05_ACK");
	}
	
	/**
	 * VMA05_ACK : 카드 정보 변경 확인
	 * @param listener
	 * @param params
	 * @param tag
	 * @param cardId
	 */
	public void requestVMA05Ack(ResponseListener listener, RequestParams params, String tag,String cardId){
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMA05"), params,
				tag,cardId);
	}

	/**
	 * VMA06 : 변경된 카드 정보 적용 { ContentData : 변경된 카드 Json 데이터 }
	 * 
	 * @param listener
	 * @param contentData
	 */
	public void requestVMA06(ResponseListener listener, String contentData) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContentData", contentData);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMA06"), params,
				"VMA06");
	}
	
	/**
	 * VMA06 : 변경된 카드 정보 적용
	 * @param listener
	 * @param params
	 */
	public void requestVMA06(ResponseListener listener, RequestParams params){
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMA06"), params,
				"VMA06");
	}

	/**
	 * VMQ26 : 카드 발급 알림 확인 API { ViewType : 뷰타입(ION, APP..) }
	 * 
	 * @param listener
	 * @param viewType
	 */
	public void requestVMQ26(ResponseListener listener, String viewType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ViewType", viewType);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ26"), params,
				"VMQ26");
	}

	/**
	 * VMQ27 : 카드 정보 변경 확인 필요 정보 조회 API { CardId : 암호화된 카드 ID }
	 * 
	 * @param listener
	 * @param cardId
	 */
	public void requestVMQ27(ResponseListener listener, String cardId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ27"), params,
				"VMQ27");
	}

	/**
	 * VMQ20 : 장기고객 우대 리스트 조회 { CardId : 장기고객 우대 리스트 항목 ID ContKey : 컨텐츠 Key }
	 * 
	 * @param listener
	 * @param cardId
	 * @param contKey
	 */
	public void requestVMQ20(ResponseListener listener, String cardId,
			String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ20"), params,
				"VMQ20");
	}

	/**
	 * VMQ21 : Q&A 상세 조회 { NoticeId : Q&A ID }
	 * 
	 * @param listener
	 * @param noticeId
	 */
	public void requestVMQ21(ResponseListener listener, String noticeId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "NoticeId", noticeId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ21"), params,
				"VMQ21");
	}

	/**
	 * VMQ31 : 공지사항 N건 조회 API { ViewType : 뷰타입(ION, APP..) }
	 * 
	 * @param listener
	 * @param viewType
	 * @param searchParam1
	 *            조회정보
	 * @param searchParam2
	 *            조회정보
	 */
	public void requestVMQ31(ResponseListener listener, String viewType,
			String searchParam1, String searchParam2) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ViewType", viewType);
		addBody(params, "Search_param1", searchParam1);
		addBody(params, "Search_param2", searchParam2);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ31"), params,
				"VMQ31");
	}

	/**
	 * VMQ07 : 카드 최신 혜택 확인
	 * @param listener
	 * @param cardId
	 */
	public void requestVMQ07(ResponseListener listener, String cardId) {
		requestVMQ07(listener,cardId,null);
	}

	/**
	 * VMQ07 : 카드 최신 혜택 확인
	 * @param listener
	 * @param cardId
	 * @param tag
	 */
	public void requestVMQ07(ResponseListener listener, String cardId,Object tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ07"), params,
				"VMQ07",tag);
	}

	/**
	 * VMQ08 : 알림 카드 리스트
	 * @param listener
	 * @param cardId
	 * @param contKey
	 */
	public void requestVMQ08(ResponseListener listener, String cardId, String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ08"), params,
				"VMQ08");
	}

	/**
	 * VMQ25 : 유플러스 르네상스( 알림 )
	 * @param listener
	 * @param cardId
	 */
	public void requestVMQ25(ResponseListener listener, String cardId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ25"), params,
				"VMQ25");
	}

	/**
	 * VMQ28 : 유사 팔찌카드 리스트
	 * @param listener
	 * @param cardId
	 */
	public void requestVMQ28(ResponseListener listener, String cardId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ28"), params,
				"VMQ28");
	}

	/**
	 * VMQ22 : 장기고객 우대 리스트 항목 상세 조회
	 * @param listener
	 * @param cardId
	 * @param contKey
	 */
	public void requestVMQ22(ResponseListener listener, String cardId, String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ22"), params,
				"VMQ22");
	}

	/**
	 * VMQ10 : 팔찌카드 쿠폰 리스트 조회
	 * @param listener
	 * @param cardId
	 * @param searchName
	 */
	public void requestVMQ10(ResponseListener listener, String cardId, String searchName) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		addBody(params, "SearchName", searchName);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ10"), params,
				"VMQ10");
	}

	/**
	 * VMQ23 : 팔찌카드 쿠폰 상세 정보 조회
	 * @param listener
	 * @param cardId
	 */
	public void requestVMQ23(ResponseListener listener, String cardId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ23"), params,
				"VMQ23");
	}

	/**
	 * VMQ24 : 팔찌카드 브랜드 로고 정보 조회
	 * @param listener
	 * @param cardId
	 */
	public void requestVMQ24(ResponseListener listener, String cardId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ24"), params,
				"VMQ24");
	}

	/**
	 * VMA13 : 팔찌카드 잠금 API
	 * @param listener
	 * @param cardId
	 */
	public void requestVMA13(ResponseListener listener, String cardId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMA13"), params,
				"VMA13");
	}

	/**
	 * VMA14 : 팔찌 카드 잠금해제
	 * @param listener
	 * @param cardId
	 */
	public void requestVMA14(ResponseListener listener, String cardId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMA14"), params,
				"VMA14");
	}

	/**
	 * VMQ17 : 잠금 상태 조회
	 * @param listener
	 * @param cardId
	 */
	public void requestVMQ17(ResponseListener listener, String cardId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ17"), params,
				"VMQ17");
	}

	/**
	 * VMA16 : 공지 사항 상태[New] 업데이트 확인
	 * @param listener
	 * @param cardId
	 * @param contentNo
	 */
	public void requestVMA16(ResponseListener listener, String cardId,String contentNo){
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		addBody(params, "ContentNo", contentNo);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMA16"), params,
				"VMA16");
	}
	
	/**
	 * 팔찌카드 쿠폰 만료리스트 조회
	 * @param listener
	 * @param cardId
	 */
	public void requestVMQ32(ResponseListener listener, String cardId){
		requestVMQ32(listener,cardId,null);
	}
	
	/**
	 * 팔찌카드 쿠폰 만료리스트 조회
	 * @param listener
	 * @param cardId
	 * @param tag : 용도별 구분
	 */
	public void requestVMQ32(ResponseListener listener,String cardId,Object tag){
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ32"), params,
				"VMQ32",tag);
	}
	
	public void requestVMQ32(ResponseListener listener,String cardId,String type,Object tag){
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ32"), params,
				validateTag("VMQ32",type),tag);
	}
	
	/**
	 * VCQ02 : 쿠폰 정보 API { CouponId : 쿠폰 ID }
	 * 
	 * @param listener
	 * @param couponId
	 */
	public void requestVCQ02(ResponseListener listener, String couponId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCQ02"), params,
				"VCQ02");
	}

	/**
	 * VCA03 : 쿠폰 사용하기 API { CouponId : 쿠폰 ID }
	 * 
	 * @param listener
	 * @param couponId
	 */
	public void requestVCA03(ResponseListener listener, String couponId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCA03"), params,
				"VCA03");

	}

	/**
	 * VCA03_ACK : 쿠폰 사용하기 API 쿠폰사용여부 확인 및 만족도 체크 { CouponId : 쿠폰 ID CouponKey :
	 * 쿠폰 key StampId : 스탬프 ID Ack : 쿠폰 사용여부 확인 만족도 RecordNo : 기록 No EventId :
	 * 이벤트 Id EventPath : 이벤트 경로 }
	 * 
	 * @param listener
	 * @param couponId
	 * @param couponKey
	 * @param stampId
	 * @param ack
	 * @param recordNo
	 * @param eventId
	 * @param eventPath
	 */
	public void requestVCA03Ack(ResponseListener listener, String couponId,
			String couponKey, String stampId, String ack, String recordNo,String eventId,String eventPath) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		addBody(params, "CouponKey", couponKey);
		addBody(params, "StampId", stampId);
		addBody(params, "Ack", ack);
		addBody(params, "RecordNo", recordNo);
		addBody(params, "EventId", eventId);
		addBody(params, "EventPath", eventPath);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCA03"), params,
				"VCA03_ACK");
	}
	
	/**
	 * VCA03_ACK : 쿠폰 사용하기 API 쿠폰사용여부 확인 및 만족도 체크
	 * @param listener
	 * @param params
	 * @param couponId : 요청 태그로 사용
	 * @param couponKey : 추가 태그로 사용
	 */
	public void requestVCA03Ack(ResponseListener listener,RequestParams params,String couponId,String couponKey){
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCA03"), params,
				couponId,couponKey);
	}

	/**
	 * VCA04 : VCA03 외부 연동된 쿠폰 API { ContentData : 쿠폰 사용에 필요한 JSON 데이터 }
	 * 
	 * @param listener
	 * @param contentData
	 */
	public void requestVCA04(ResponseListener listener, String contentData) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContentData", contentData);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCA04"), params,
				"VCA04");
	}
	
	/**
	 * VCA04 : VCA03 외부 연동된 쿠폰 API 
	 * @param listener
	 * @param params
	 */
	public void requestVCA04(ResponseListener listener,RequestParams params) {
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCA04"), params,
				"VCA04");
	}

	/**
	 * VCQ20 : 주변 장소 리스트 조회 { StoreId : 장소 ID SearchName : 쿠폰명 Category : 쿠폰 카테고리
	 * ContKey : 컨텐츠 Key }
	 * 
	 * @param listener
	 * @param storeId
	 * @param searchName
	 * @param category
	 * @param contKey
	 */
	public void requestVCQ20(ResponseListener listener, String storeId,
			String searchName, String category, String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "StoreId", storeId);
		addBody(params, "SearchName", searchName);
		addBody(params, "Category", category);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCQ20"), params,
				"VCQ20");
	}

	/**
	 * VCQ23 : 주변위치의 장소 리스트 조회 { SearchName : 쿠폰명 SearchType : 정렬 기준(Sort)
	 * MainLocation : 주소(도심위치) DownLocation : 지번주소 PlaceLat : 장소 위도 PlaceLng : 장소
	 * 경도 ContKey : 컨텐츠 Key }
	 * 
	 * @param listener
	 * @param searchName
	 * @param searchType
	 * @param mainLocation
	 * @param downLocation
	 * @param placeLat
	 * @param placeLng
	 * @param ownerYn
	 * @param contKey
	 */
	public void requestVCQ23(ResponseListener listener, String searchName,
			String searchType, String mainLocation, String downLocation,
			String placeLat, String placeLng, String ownerYn, String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "SearchName", searchName);
		addBody(params, "SearchType", searchType);
		addBody(params, "MainLocation", mainLocation);
		addBody(params, "DownLocation", downLocation);
		addBody(params, "OwnerYn", ownerYn);
		addBody(params, "ContKey", contKey);

		if (!TextUtils.isEmpty(placeLat) && !TextUtils.isEmpty(placeLng)) {
			String token = params.getHeader().get("TOKEN");
			String secureKey = token.substring(token.length()
					- 16, token.length());
			String encPlaceLat = LogicCrypto.encrypt(secureKey, placeLat);
			String encPlaceLng = LogicCrypto.encrypt(secureKey, placeLng);
			addBody(params, "PlaceLat", encPlaceLat);
			addBody(params, "PlaceLng", encPlaceLng);
			addBody(params, "PlaceEncYn", "Y");
		} else {
			addBody(params, "PlaceLat", placeLat);
			addBody(params, "PlaceLng", placeLng);
		}

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCQ23"), params,
				"VCQ23");
	}

	/**
	 * VCQ24 : 쿠폰 장소 카테고리 조회
	 * 
	 * @param listener
	 */
	public void requestVCQ24(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCQ24"), params,
				"VCQ24");
	}

	/**
	 * VCQ10 : 쿠폰 장소 리스트 조회 { CouponId : 쿠폰 ID SearchName : 검색 키워드 }
	 * 
	 * @param listener
	 * @param couponId
	 * @param searchName
	 */
	public void requestVCQ10(ResponseListener listener, String couponId,
			String searchName) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		addBody(params, "SearchName", searchName);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCQ10"), params,
				"VCQ10");
	}

	/**
	 * VCQ12 : 쿠폰 상세 정보 조회 { CouponId : 쿠폰 ID }
	 * 
	 * @param listener
	 * @param couponId
	 */
	public void requestVCQ12(ResponseListener listener, String couponId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCQ12"), params,
				"VCQ12");
	}

	/**
	 * VCQ13 : 쿠폰 브랜드 로고 정보 조회 { CouponId : 쿠폰 ID CouponKey : 쿠폰 키 }
	 * 
	 * @param listener
	 * @param couponId
	 * @param couponKey
	 */
	public void requestVCQ13(ResponseListener listener, String couponId,
			String couponKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		addBody(params, "CouponKey", couponKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCQ13"), params,
				"VCQ13");
	}

	/**
	 * VCA08 : 쿠폰 상태 확인 API { CouponId : 쿠폰 ID CouponKey : 쿠폰 키 PinNumber : 핀 번호 }
	 * 
	 * @param listener
	 * @param couponId
	 * @param couponKey
	 * @param pinNumber
	 */
	public void requestVCA08(ResponseListener listener, String couponId,
			String couponKey, String pinNumber) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		addBody(params, "CouponKey", couponKey);
		if (pinNumber != null) {
			addBody(params, "PinNumber", pinNumber);
		}
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCA08"), params,
				"VCA08");

	}

	/**
	 * VCA09 : 쿠폰 상태 확인 API { CouponId : 쿠폰 ID CouponKey : 쿠폰 키 }
	 * 
	 * @param listener
	 * @param couponId
	 * @param couponKey
	 */
	public void requestVCA09(ResponseListener listener, String couponId,
			String couponKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		addBody(params, "CouponKey", couponKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCA09"), params,
				"VCA09");

	}

	/**
	 * VCA10 : 쿠폰 등록하기 2차 API { CouponId : 쿠폰 ID CouponKey : 쿠폰 키 RegCouponId : 등록쿠폰
	 * ID RegCouponKey : 등록쿠폰 키 }
	 * 
	 * @param listener
	 * @param couponId
	 * @param couponKey
	 * @param regCouponId
	 * @param regCouponKey
	 */
	public void requestVCA10(ResponseListener listener, String couponId,
			String couponKey, String regCouponId, String regCouponKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		addBody(params, "CouponKey", couponKey);
		addBody(params, "RegCouponId", regCouponId);
		addBody(params, "RegCouponKey", regCouponKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCA10"), params,
				"VCA10");

	}

	/**
	 * VCQ15 : 쿠폰 등록하기 2차 정보 조회 API { CouponId : 쿠폰 ID CouponKey : 쿠폰 키 }
	 * 
	 * @param listener
	 * @param couponId
	 * @param couponKey
	 */
	public void requestVCQ15(ResponseListener listener, String couponId,
			String couponKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		addBody(params, "CouponKey", couponKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCQ15"), params,
				"VCQ15");

	}

	/**
	 * VCA16 : 알림시 장소 변경
	 * @param listener
	 * @param cardId
	 */
	public void requestVCA16(ResponseListener listener, String cardId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCA16"), params,
				"VCA16");

	}

	/**
	 * VCQ17 : 설정 장소 조회 { CouponId : 쿠폰 ID CouponKey : 쿠폰 키 }
	 *
	 * @param listener
	 * @param couponId
	 * @param couponKey
	 */
	public void requestVCQ17(ResponseListener listener, String couponId,
			String couponKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		addBody(params, "CouponKey", couponKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCQ17"), params,
				"VCQ17");

	}

	/**
	 * VCA17 : 초기설정 알림장소 등록하기 API { CouponId : 쿠폰 ID CouponKey : 쿠폰 키 }
	 * 
	 * @param listener
	 * @param couponId
	 * @param couponKey
	 */
	public void requestVCA17(ResponseListener listener, String couponId,
			String couponKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		addBody(params, "CouponKey", couponKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCA17"), params,
				"VCA17");

	}

	/**
	 * VGU01 : 기프트 유 쿠폰 리스트 조회 { ContentStatus : 0: 보유 기프트 유 쿠폰 1: 나의 기프트유 쿠폰 2:
	 * 만료된 기프트 유 쿠폰 3: 취소된 기프트 유 쿠폰 4:환불이 완료된 기프트 유 쿠폰 5:주요 환불 규정 안내 팝업시 6:
	 * 잔여 환불 가능 금액/기한 조회 팝업시 7: 환불하기 팝업시 GiftUCouponId : 기프트 유 쿠폰
	 * ID GiftUCouponKey : 기프트 유 쿠폰 키 TransactionId : 거래 ID }
	 * 
	 * @param listener
	 * @param contentStatus
	 * @param giftUCouponId
	 * @param giftUCouponKey
	 * @param transactionId
	 */
	public void requestVGU01(ResponseListener listener, String contentStatus,
			String giftUCouponId, String giftUCouponKey, String transactionId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContentStatus", contentStatus);
		addBody(params, "GiftUCouponId", giftUCouponId);
		addBody(params, "GiftUCouponKey", giftUCouponKey);
		addBody(params, "TransactionId", transactionId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGU01"), params,
				"VGU01");
	}

	/**
	 * VGU01 : 기프트 유 쿠폰 리스트 조회 ACK { GiftUCouponId : 쿠폰 아이디 GiftUCouponKey : 쿠폰
	 * 키(signature) GiftUCouponAck : 쿠폰 사용 여부 확인 만족도 }
	 * 
	 * @param listener
	 * @param giftUCouponId
	 * @param giftUCouponKey
	 * @param giftUCouponAck
	 */
	public void requestVGU01Ack(ResponseListener listener,
			String giftUCouponId, String giftUCouponKey, String giftUCouponAck) {
		requestVGU01Ack(listener,giftUCouponId,giftUCouponKey,giftUCouponAck,null);
	}
	
	public void requestVGU01Ack(ResponseListener listener,
			String giftUCouponId, String giftUCouponKey, String giftUCouponAck,String tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "GiftUCouponId", giftUCouponId);
		addBody(params, "GiftUCouponKey", giftUCouponKey);
		addBody(params, "GiftUCouponAck", giftUCouponAck);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGU01"), params,
				"VGU01_ACK",tag);
	}

	/**
	 * VGU02 : 기프트 유 쿠폰 환불금액 상세 조회 { GiftUCouponId : 쿠폰 ID
	 * GiftUCouponKey : 쿠폰 키(signature) }
	 * 
	 * @param listener
	 * @param giftUCouponId
	 * @param giftUCouponKey
	 */
	public void requestVGU02(ResponseListener listener,
			final String giftUCouponId, String giftUCouponKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "GiftUCouponId", giftUCouponId);
		addBody(params, "GiftUCouponKey", giftUCouponKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGU02"), params,
				"VGU02");
	}

	/**
	 * VGU03 : 기프트 유 쿠폰 환불하기 API { GiftUCouponId : 쿠폰 ID GiftUCouponKey : 쿠폰 키(signature) }
	 * 
	 * @param listener
	 * @param giftUCouponId
	 * @param giftUCouponKey
	 */
	public void requestVGU03(ResponseListener listener,
			final String giftUCouponId, final String giftUCouponKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "GiftUCouponId", giftUCouponId);
		addBody(params, "GiftUCouponKey", giftUCouponKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGU03"), params,
				"VGU03");
	}

	/**
	 * VSQ02 : 스탬프 상세 조회
	 * 
	 * @param listener
	 * @param stampId
	 */
	public void requestVSQ02(ResponseListener listener, String stampId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "StampId", stampId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VSQ02"), params,
				"VSQ02");
	}

	/**
	 * VSA10 : 스탬프 알림ACK
	 * 
	 * @param listener
	 * @param stampId
	 * @param eventId
	 * @param eventPath
	 */
	public void requestVSA10(ResponseListener listener, String stampId,String eventId,String eventPath) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "StampId", stampId);
		addBody(params, "EventId", eventId);
		addBody(params, "EventPath", eventPath);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VSA10"), params,
				"VSA10");
	}

	/**
	 * VSQ04 : 스탬프 img 조회
	 * 
	 * @param listener
	 * @param stampId
	 */
	public void requestVSQ04(ResponseListener listener, String stampId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "StampId", stampId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VSQ04"), params,
				"VSQ04");
	}

	/**
	 * VSQ11 : 스탬프 보관함 수량 상태 조회
	 * 
	 * @param listener
	 * @param stampId
	 */
	public void requestVSQ11(ResponseListener listener, String stampId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "StampId", stampId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VSQ11"), params,
				"VSQ11");
	}

	/**
	 * VSQ12 : 스탬프 보관함 수량 팝업
	 * 
	 * @param listener
	 * @param stampId
	 */
	public void requestVSQ12(ResponseListener listener, String stampId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "StampId", stampId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VSQ12"), params,
				"VSQ12");
	}

	/**
	 * VSA07 : 스탬프 변환
	 * 
	 * @param listener
	 * @param stampId
	 * @param stampCount
	 * @param sKey
	 * @param pin
	 */
	public void requestVSA07(ResponseListener listener, String stampId,
			String stampCount, String sKey, String pin) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "StampId", stampId);
		addBody(params, "StampCount", stampCount);
		addBody(params, "SKey", sKey);
		addBody(params, "Pin", pin);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VSA07"), params,
				"VSA07");
	}

	/**
	 * VSA08 : 스탬프 존재 여부 확인 API
	 * 
	 * @param listener
	 * @param stampId
	 */
	public void requestVSA08(ResponseListener listener, String stampId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "StampId", stampId);
		executeGsonRequest(listener, Request.Method.GET,
				RestApi.getUrl(getContext(), "VSA08"), params,
				"VSA08");
	}
	
	/**
	 * VAW01 : 쿠폰 푸시 수신 위치 갱신
	 * 
	 * @param listener
	 * @param zoneId
	 * @param cellId
	 * @param searchName
	 * @param sicoVersion
	 * @param interestVersion
	 * @param memberId
	 */
    public void requestVAW01(ResponseListener listener, String zoneId, String cellId,
                      String searchName, String sicoVersion, String interestVersion,
                      String memberId) {
        RequestParams params = new RequestParams(getContext());
        addBody(params, "ZoneId", zoneId);
        addBody(params, "CellId", cellId);
        addBody(params, "SearchName", searchName);
        addBody(params, "SicoVersion", sicoVersion);
        addBody(params, "InterestVersion", interestVersion);
        addBody(params, "MemberId", memberId);
        executeGsonRequest(listener, Request.Method.GET, RestApi.getUrl(getContext(),
                RestApi.URL.API_COUPONNOTI, "VAW01"), params,
                "VAW01");
    }
	
	/**
	 * VDQ01 : 실시간 통합 장소 리스트 { SearchType : 정렬기준 0 : 전체
	 * 1 : 팔찌 2 : 쿠폰 PlaceLat : 사용자 위치 위도 PlaceLng : 사용자 위치 경도 Radius : 지도 조회 반경 ContentId :
	 * 컨텐츠Id ContentType : 컨텐츠 Type BrandId : 브랜드Id Count : 조회 건수 ContKey : 컨텐츠 Key
	 * RequestPath : 진입경로 }
	 * 
	 * @param listener
	 * @param searchType
	 * @param placeLat
	 * @param placeLng
	 * @param radius
	 * @param contentId
	 * @param contentType
	 * @param brandId
	 * @param count
	 * @param contKey
	 * @param requestPath
	 */
	public void requestVDQ01(ResponseListener listener, String searchType,
			String placeLat, String placeLng, String radius, String contentId,
			String contentType, String brandId, String count, String contKey,
			String requestPath) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "SearchType", searchType);
		
		addBody(params, "Radius", radius);
		addBody(params, "ContentId", contentId);
		addBody(params, "ContentType", contentType);
		addBody(params, "BrandId", brandId);
		addBody(params, "Count", count);
		addBody(params, "ContKey", contKey);
		addBody(params, "RequestPath", requestPath);

		if (!TextUtils.isEmpty(placeLat) && !TextUtils.isEmpty(placeLng)) {
			String token = params.getHeader().get("TOKEN");
			String secureKey = token.substring(token.length()
					- 16, token.length());
			String encPlaceLat = LogicCrypto.encrypt(secureKey, placeLat);
			String encPlaceLng = LogicCrypto.encrypt(secureKey, placeLng);
			addBody(params, "PlaceLat", encPlaceLat);
			addBody(params, "PlaceLng", encPlaceLng);
			addBody(params, "PlaceEncYn", "Y");
		} else {
			addBody(params, "PlaceLat", placeLat);
			addBody(params, "PlaceLng", placeLng);
		}

		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VDQ01"), params,
				"VDQ01");
	}

	/**
	 * VDQ02 : 통합 장소 상세 화면 { UsePlaceId : 사용가능장소 Id PlaceType : 장소타입 1, 2 }
	 * 
	 * @param listener
	 * @param usePlaceId
	 * @param placeType
	 */
	public void requestVDQ02(ResponseListener listener, String usePlaceId,
			String placeType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "UsePlaceId", usePlaceId);
		addBody(params, "PlaceType", placeType);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VDQ02"), params,
				"VDQ02");

	}

	/**
	 * VDQ03 : 조회수 업데이트 { UsePlaceId : 사용가능장소 Id PlaceType : 장소타입 1, 2 }
	 * 
	 * @param listener
	 * @param usePlaceId
	 * @param placeType
	 */
	public void requestVDQ03(ResponseListener listener, String usePlaceId,
			String placeType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "UsePlaceId", usePlaceId);
		addBody(params, "PlaceType", placeType);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VDQ03"), params,
				"VDQ03");
	}

	/**
	 * VDQ04 : 리뷰등록/수정 { UsePlaceId : 사용가능장소 Id PlaceType : 장소타입 1, 2 StarPoint : 별점 }
	 * 
	 * @param listener
	 * @param usePlaceId
	 * @param placeType
	 * @param starPoint
	 */
	public void requestVDQ04(ResponseListener listener, String usePlaceId,
			String placeType, String starPoint) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "UsePlaceId", usePlaceId);
		addBody(params, "PlaceType", placeType);
		addBody(params, "StarPoint", starPoint);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VDQ04"), params,
				"VDQ04");
	}

	/**
	 * VDQ05 : 리뷰/평가 상태값 체크 및 업데이트 { UsePlaceId : 사용가능장소 Id
	 * UpdateType : 상태값 타입 UpdateYn : 상태값 }
	 * 
	 * @param listener
	 * @param usePlaceId
	 * @param updateType
	 * @param updateYn
	 */
	public void requestVDQ05(ResponseListener listener, String usePlaceId,
			String updateType, String updateYn) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "UsePlaceId", usePlaceId);
		addBody(params, "UpdateType", updateType);
		addBody(params, "UpdateYn", updateYn);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VDQ05"), params,
				"VDQ05");
	}

	/**
	 * VDQ06 : 접수한 장소 리스트 { SearchType : 정렬타입 0,1,2 Count : 몇건 ContKey : 컨텐츠
	 * Key }
	 * 
	 * @param listener
	 * @param searchType
	 * @param count
	 * @param contKey
	 */
	public void requestVDQ06(ResponseListener listener, String searchType,
			String count, String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "SearchType", searchType);
		addBody(params, "Count", count);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VDQ06"), params,
				"VDQ06");
	}

	/**
	 * VDQ07 : 장소상태 업데이트 { UpdateType : 상태값 ContKey : 컨텐츠 Key Count : 몇건 }
	 * 
	 * @param listener
	 * @param updateType
	 * @param contKey
	 * @param count
	 */
	public void requestVDQ07(ResponseListener listener, String updateType,
			String contKey, String count) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "UpdateType", updateType);
		addBody(params, "ContKey", contKey);
		addBody(params, "Count", count);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VDQ07"), params,
				"VDQ07");
	}

	/**
	 * VDQ08 : 장소 리스트 조회 { PlaceLat : 사용자 위치 위도 PlaceLng : 사용자 위치 경도 Radius :
	 * 지도 조회 반경 Count : 몇건 ContKey : 컨텐츠 Key PlaceEncYn : 암호화 여부 }
	 * 
	 * @param listener
	 * @param placeLat
	 * @param placeLng
	 * @param radius
	 * @param count
	 * @param contKey
	 * @param placeEncYn
	 */
	public void requestVDQ08(ResponseListener listener, String placeLat,
			String placeLng, String radius, String count, String contKey,
			String placeEncYn) {
		RequestParams params = new RequestParams(getContext());
		
		addBody(params, "PlaceLat", placeLat);
		addBody(params, "PlaceLng", placeLng);
		addBody(params, "Radius", radius);
		addBody(params, "Count", count);
		addBody(params, "ContKey", contKey);
		addBody(params, "PlaceEncYn", placeEncYn);
		
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VDQ08"), params,
				"VDQ08");
	}

	/**
	 * VCS01 : 쿠폰샵 초기화면 리스트 정보 조회
	 * @param listener
	 */
	public void requestVCS01(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCS01"), params,
				"VCS01");
	}

	/**
	 * VCS02 : 제휴카드 쿠폰정보 리스트 조회 { BrandCategory : 카테고리 }
	 * @param listener
	 * @param brandCategory
	 */
	public void requestVCS02(ResponseListener listener, String brandCategory) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "BrandCategory", brandCategory);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCS02"), params,
				"VCS02");
	}
	
	public void requestVCS02(ResponseListener listener, String brandCategory,String tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "BrandCategory", brandCategory);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCS02"), params,
				validateTag("VCS02",tag));
	}

	/**
	 * VCS03 : 제휴카드 쿠폰 목록의 필터기능 조회 { BrandId : 브랜드 ID CouponId : 쿠폰 ID OrderType : 정렬기준
	 * ContKey : Key }
	 * @param listener
	 * @param brandId
	 * @param couponId
	 * @param orderType
	 * @param contKey
	 */
	public void requestVCS03(ResponseListener listener, String brandId, String couponId,
							 String orderType, String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "BrandId", brandId);
		addBody(params, "CouponId", couponId);
		addBody(params, "OrderType", orderType);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCS03"), params,
				"VCS03");
	}

	/**
	 * VCS04 : 디스커버리존 리스트 조회
	 * @param listener
	 */
	public void requestVCS04(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCS04"), params,
				"VCS04");
	}

	/**
	 * VCS05 : 테마 쿠폰 정보 리스트 요청 { ThemeId : 테마ID OrderType : 정렬기준
	 * ContKey : Key }
	 * @param listener
	 * @param themeId
	 * @param orderType
	 * @param contKey
	 */
	public void requestVCS05(ResponseListener listener, String themeId, String orderType, String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ThemeId", themeId);
		addBody(params, "OrderType", orderType);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCS05"), params,
				"VCS05");
	}

	/**
	 * VCS06 : 쿠폰샵 마이 쿠폰북 리스트 조회 { ListType : 리스트타입 OrderType
	 * : 정렬기준 ContKey : Key MoneyCode : 금액 AgeCode : 연령 }
	 * @param listener
	 * @param listType
	 * @param orderType
	 * @param contKey
	 * @param moneyCode
	 * @param ageCode
	 */
	public void requestVCS06(ResponseListener listener, String listType,
							 String orderType,
							 String contKey, String moneyCode,
							 String ageCode) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ListType", listType);
		addBody(params, "OrderType", orderType);
		addBody(params, "ContKey", contKey);
		addBody(params, "MoneyCode", moneyCode);
		addBody(params, "AgeCode", ageCode);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCS06"), params,
				"VCS06");
	}

	/**
	 * VCS07 : 선착순 쿠폰 발급 ( 지급쿠폰 )
	 * @param listener
	 * @param couponId
	 */
	public void requestVCS07(ResponseListener listener, String couponId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCS07"), params,
				"VCS07");
	}

	/**
	 * VCS08 : 지급쿠폰 정보 조회
	 * @param listener
	 * @param couponId
	 * @param couponKey
	 */
	public void requestVCS08(ResponseListener listener, String couponId, String couponKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		addBody(params, "CouponKey", couponKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCS08"), params,
				"VCS08");
	}

	/**
	 * VCS09 : 쿠폰샵 제휴카드 쿠폰 전체 검색 조회 { OrderType : 정렬기준 ContKey : Key }
	 * @param listener
	 * @param orderType
	 * @param contKey
	 */
	public void requestVCS09(ResponseListener listener, String orderType, String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "OrderType", orderType);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCS09"), params,
				"VCS09");
	}

	/**
	 * VCS10 : 쿠폰 시리얼 상태 조회
	 * @param listener
	 * @param couponId
	 * @param couponKey
	 */
	public void requestVCS10(ResponseListener listener, String couponId, String couponKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		addBody(params, "CouponKey", couponKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCS10"), params,
				"VCS10");
	}

	/**
	 * VCS11 : 쿠폰 샵 할인 알림
	 * @param listener
	 */
	public void requestVCS11(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCS11"), params,
				"VCS11");
	}

	/**
	 * VCU01 : 쿠폰 시리얼 상태 업데이트[사용] { CouponId : 쿠폰ID CouponKey : 쿠폰 사용키(쿠폰 시리얼) }
	 * @param listener
	 * @param couponId
	 * @param couponKey
	 */
	public void requestVCU01(ResponseListener listener, String couponId,
			String couponKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CouponId", couponId);
		addBody(params, "CouponKey", couponKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCU01"), params,
				"VCU01");
		
	}

	/**
	 * VBQ02 : [유플러스+] 멤버십 이벤트 영역 배너 리스트 { ContKey : 컨텐츠 Key ServiceType : 서비스 EventRun : 이벤트 배너 구분 OrderType : 배너 정렬 순서 }
	 * @param listener
	 * @param contKey
	 * @param serviceType
	 * @param eventRun
	 * @param orderType
	 */
	public void requestVBQ02(ResponseListener listener, String contKey,
							 String serviceType, String eventRun, String orderType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContKey", contKey);
		addBody(params, "ServiceType", serviceType);
		addBody(params, "EventRun", eventRun);
		addBody(params, "OrderType", orderType);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBQ02"), params,
				"VBQ02");
	}

	/**
	 * VBQ03 : 멤버십 브랜드플러스+ 서비스 소개페이지 이동 API
	 * @param listener
	 */
	public void requestVBQ03(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBQ03"), params,
				"VBQ03");
	}
	
	/**
	 * VPQ03 : 결제 정보 확인[게이트 웨이 경유] { Imei : 단말 imei }
	 * @param listener
	 * @param imei
	 */
	@Deprecated
	public void requestVPQ03(ResponseListener listener, String imei) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "Imei", imei);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ03"), params,
				"VPQ03");
	}

	/**
	 * VPQ04 : OCB 회원구분 확인[게이트웨이 경유]
	 * @param listener
	 */
	@Deprecated
	public void requestVPQ04(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ04"), params,
				"VPQ04");
	}

	/**
	 * VPQ05 : OCB 포인트 정보 조회[게이트웨이 경유]
	 * @param listener
	 */
	public void requestVPQ05(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ05"), params,
				"VPQ05");
	}
	
	/**
	 * VPQ07 : OCB 신용카드 변경[게이트웨이 경유] { EncSeq : OCB 세션번호 EncShPwd : 암호화된 비밀번호
	 * MpayDenyYn : Mpay 등록여부 Y/N AutoDenyYn : 추가검증차단 Y : 차단 N : 차단안함 OtpId :
	 * OTP ID Imei : 단말 IMEI (Android 10 이상은 저장된 IMEI 사용) ImeiFlag : Y }
	 * @param listener
	 * @param seq
	 * @param pw
	 * @param mpayDenyYn
	 * @param autoDenyYn
	 * @param otpId
	 */
	public void requestVPQ07(ResponseListener listener,String seq,String pw,
			String mpayDenyYn,String autoDenyYn,String otpId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "EncSeq", seq);
		addBody(params, "MpayDenyYn", mpayDenyYn);
		addBody(params, "AutoDenyYn", autoDenyYn);
		addBody(params, "OtpId", otpId);
		String token = params.getHeader().get("TOKEN");
		addBody(params, "EncShPwd", LogicCrypto.encrypt(
				token.substring(token.length()
				- 16, token.length())
				, pw));
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
			addBody(params, "Imei", Utility.getIMEI(getContext()));
		else
			addBody(params, "Imei", UPreference.getInstance().getImei());

		addBody(params, "ImeiFlag", "Y");
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ07"), params,
				"VPQ07");
	}

	/**
	 * VPQ08 : OCB 월 제한액 변경[게이트웨이 경유] { EncSeq : OCB 세션번호 EncShPwd : 암호화된 비밀번호
	 * MnlyLmtAmt : 월 제한액 OtpId : OTP ID Imei : 단말 IMEI (Android 10 이상은 저장된 IMEI 사용)
	 * ImeiFlag : Y }
	 * @param listener
	 * @param encSeq
	 * @param pw
	 * @param mmlyLimitAmt
	 * @param otpId
	 */
	public void requestVPQ08(final ResponseListener listener,final String encSeq,
			final String pw,final String mmlyLimitAmt,final String otpId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "EncSeq", encSeq);
		addBody(params, "MnlyLmtAmt", mmlyLimitAmt);
		addBody(params, "OtpId", otpId);
		
		String token = params.getHeader().get("TOKEN");
		addBody(params, "EncShPwd", LogicCrypto.encrypt(
				token.substring(token.length()
				- 16, token.length())
				, pw));
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
			addBody(params, "Imei", Utility.getIMEI(getContext()));
		else
            addBody(params, "Imei", UPreference.getInstance().getImei());
		addBody(params, "ImeiFlag", "Y");
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ08"), params,
				"VPQ08");
	}

	/**
	 * VPQ09 : OCB 비밀번호 변경[게이트웨이 경유] { EncSeq : OCB 세션번호 EncShPwd :
	 * 암호화된 비밀번호 NewEncShPwd : 암호화된 새 비밀번호 }
	 * @param listener
	 * @param encSeq
	 * @param pw
	 * @param newPw
	 */
	public void requestVPQ09(final ResponseListener listener,final  String encSeq,
			final String pw,final String newPw) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "EncSeq", encSeq);
		String token = params.getHeader().get("TOKEN");
		String secureKey = token.substring(token.length()- 16, token.length());
		
		addBody(params, "EncShPwd", LogicCrypto.encrypt(secureKey,pw));
		addBody(params, "NewEncShPwd", LogicCrypto.encrypt(secureKey,newPw));
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ09"), params,
				"VPQ09");
	}

	/**
	 * VPQ10 : OCB 정보 조회[게이트웨이 경유]
	 * @param listener
	 */
	public void requestVPQ10(final ResponseListener listener) {
		requestVPQ10(listener,null);
	}
	
	public void requestVPQ10(final ResponseListener listener,final Object tag) {
		UPayApplication.setNeedToRequestPaymentInfo(false);
		
		RequestParams params = new RequestParams(getContext());
		if("refresh_init".equals(tag)) {
			addBody(params, "CallCode","10");
		}
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ10"), params,
				"VPQ10",tag);
	}

	/**
	 * VPQ11 : OCB 회원권한 조회[게이트웨이 경유] { IssueNo : 발급용 고객번호 }
	 * @param listener
	 * @param issueNo
	 */
	public void requestVPQ11(ResponseListener listener, String issueNo) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "IssueNo", issueNo);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ11"), params,
				"VPQ11");
	}

	/**
	 * VPQ12 : OCB 결제 정보 조회[게이트웨이 경유]
	 * @param listener
	 */
	public void requestVPQ12(final ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ12"), params,
				"VPQ12");
	}

	/**
	 * VPQ13 : OCB 월 제한액 조회[게이트웨이 경유]
	 * @param listener
	 */
	@Deprecated
	public void requestVPQ13(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ13"), params,
				"VPQ13");
	}

	/**
	 * VPQ14 : OCB 카드별 사용내역 조회[게이트웨이 경유] { SearchMonth : 조회 월 ContKey : 컨텐츠 Key }
	 * @param listener
	 * @param searchMonth
	 * @param contKey
	 */
	@Deprecated
	public void requestVPQ14(ResponseListener listener, String searchMonth,
			String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "SearchMonth", searchMonth);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ14"), params,
				"VPQ14");
	}

	/**
	 * VPQ21 : OCB 월분 승인내역[게이트웨이 경유] { SearchMonth : 조회월 ResultMonth
	 * : 검색 기준 월 ContKey : 컨텐츠 Key }
	 * @param listener
	 * @param searchMonth
	 * @param resultMonth
	 * @param contKey
	 */
	public void requestVPQ21(ResponseListener listener, String searchMonth,
			String resultMonth,
			 String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "SearchMonth", searchMonth);
		addBody(params, "ResultMonth", resultMonth);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ21"), params,
				"VPQ21");
	}

	/**
	 * VPQ22 : OCB 월분 카드 이용내역 상세 조회[게이트웨이 경유] { SearchMonth : 조회
	 * 월 ChargeSearchType : 조회 타입 ContKey : 컨텐츠 Key }
	 * @param listener
	 * @param searchMonth
	 * @param chargeSearchType
	 * @param contKey
	 */
	public void requestVPQ22(ResponseListener listener, String searchMonth, String chargeSearchType,
							 String contKey) {
		requestVPQ22(listener,searchMonth,chargeSearchType,contKey,null);
	}
	
	public void requestVPQ22(ResponseListener listener, String searchMonth, String chargeSearchType,  String contKey, String tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "SearchMonth", searchMonth);
		addBody(params, "ChargeSearchType", chargeSearchType);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ22"), params,
				"VPQ22",tag);
	}

	/**
	 * VPQ23 : OCB 월분 카드 사용한 달 조회 [게이트웨이 경유] { SearchMonth : 조회
	 * 월 ContKey : 컨텐츠 Key SearchType : 조회 타입 }
	 * @param listener
	 * @param searchMonth
	 * @param contKey
	 * @param serachType
	 */
	public void requestVPQ23(ResponseListener listener, String searchMonth,
			String contKey,String serachType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "SearchMonth", searchMonth);
		addBody(params, "ContKey", contKey);
		addBody(params, "SearchType", serachType);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ23"), params,
				"VPQ23");
	}

	/**
	 * VPQ24 : OCB 출금 가능 조회[게이트웨이 경유]
	 * @param listener
	 * @param otpId
	 */
	public void requestVPQ24(ResponseListener listener,String otpId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "OtpId", otpId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ24"), params,
				"VPQ24");
	}

	/**
	 * VPA02 : ekyc 가입 확인[게이트웨이 경유] { PayBarcode : OCB 페이 바코드 }
	 * @param listener
	 * @param payBarcode
	 */
	@Deprecated
	public void requestVPA02(ResponseListener listener, String payBarcode) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "PayBarcode", payBarcode);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPA02"), params,
				"VPA02");
	}

	/**
	 * VPA01 : OCB 페이 OTP 발급[게이트웨이 경유]
	 * @param listener
	 * @param otpId
	 * @param appResult
	 * @param authType 01 이면 저장된 앱 비밀번호를 암호화하여 전송
	 */
	public void requestVPA01(final ResponseListener listener,String otpId, final String appResult,final String authType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "OtpId", otpId);
		addBody(params, "AppResult", appResult);
		addBody(params, "AuthType", authType);
		
		if(TextUtils.equals(authType, "01")) {
			String pw = UPreference.getInstance().getAppPassword();
			addBody(params, "EncSeq", UPreference.getInstance().getPaymentEncSeq());
			String token = params.getHeader().get("TOKEN");
			
			String transPw = SHA.getSHA512(pw);
			
			String secureKey = token.substring(token.length() - 16, token.length());

			addBody(params, "EncShPwd", LogicCrypto.encrypt(secureKey, transPw));
		}
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            addBody(params, "Imei", Utility.getIMEI(getContext()));
        else
            addBody(params, "Imei", UPreference.getInstance().getImei());
		addBody(params, "ImeiFlag", "Y");
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPA01"), params,
				"VPA01",appResult);
	}

	/**
	 * VBQ04 : 가맹점 장소 리스트
	 * @param listener
	 * @param contKey
	 * @param placeLat
	 * @param placeLng
	 * @param radius
	 * @param brandListType
	 */
	public void requestVBQ04(ResponseListener listener, String contKey,
			String placeLat, String placeLng, String radius,String brandListType) {
		requestVBQ04(listener,contKey,placeLat,placeLng,radius,brandListType,null,null);
	}

	/**
	 * VBQ04 : 가맹점 장소 리스트
	 * @param listener
	 * @param contKey
	 * @param placeLat
	 * @param placeLng
	 * @param radius
	 * @param brandListType
	 * @param tag : 비어 있으면 VBQ04
	 */
	public void requestVBQ04(ResponseListener listener, String contKey,
			String placeLat, String placeLng, String radius,String brandListType,String tag) {
		requestVBQ04(listener,contKey,placeLat,placeLng,radius,brandListType,tag,null);
	}
	
	/**
	 * VBQ04 : 가맹점 장소 리스트
	 * @param listener
	 * @param contKey
	 * @param placeLat
	 * @param placeLng
	 * @param radius
	 * @param brandListType
	 * @param tag : 비어 있으면 VBQ04
	 * @param tag2
	 */
	public void requestVBQ04(ResponseListener listener, String contKey,
			String placeLat, String placeLng, String radius,String brandListType,String tag,Object tag2) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContKey", contKey);
		addBody(params, "PlaceLat", placeLat);
		addBody(params, "PlaceLng", placeLng);
		addBody(params, "Radius", radius);
		addBody(params, "BrandListType", brandListType);
		if (!TextUtils.isEmpty(placeLat) && !TextUtils.isEmpty(placeLng)) {
			String token = params.getHeader().get("TOKEN");
			String secureKey = token.substring(token.length()
					- 16, token.length());
			String encPlaceLat = LogicCrypto.encrypt(secureKey, placeLat);
			String encPlaceLng = LogicCrypto.encrypt(secureKey, placeLng);
			addBody(params, "PlaceLat", encPlaceLat);
			addBody(params, "PlaceLng", encPlaceLng);
			addBody(params, "PlaceEncYn", "Y");
		} else {
			addBody(params, "PlaceLat", placeLat);
			addBody(params, "PlaceLng", placeLng);
		}
		
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBQ04"), params,
				validateTag("VBQ04",tag),tag2);
	}

	/**
	 * VBQ05 : 카테고리 하위 브랜드 리스트 조회
	 */
	public void requestVBQ05(ResponseListener listener, String brandListType, String subCategoryId,
							 String serviceType, String contKey, String searchKeyword) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "BrandListType", brandListType);
		addBody(params, "SubCategoryId", subCategoryId);
		addBody(params, "ServiceType", serviceType);
		addBody(params, "SearchKeyword", searchKeyword);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBQ05"), params,
				"VBQ05");
	}

	/**
	 * VBQ06 : 브랜드 속성 정보 조회
	 * @param listener
	 * @param brandId
	 * @param regCode
	 */
	public void requestVBQ06(ResponseListener listener, String brandId, String regCode) {
		requestVBQ06(listener,brandId,regCode,null);
	}
	
	public void requestVBQ06(ResponseListener listener, String brandId, String regCode,Object tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "BrandId", brandId);
		addBody(params, "RegCode", regCode);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBQ06"), params,
				"VBQ06",tag);
	}

	/**
	 * VBQ07 : 브랜드의 영수증 유효성 검증대상 조회
	 * @param listener
	 */
	public void requestVBQ07(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBQ07"), params,
				"VBQ07");
	}

	/**
	 * VBQ08 : 카테고리 하위 브랜드 리스트
	 * @param listener
	 * @param categoryId
	 */
	@Deprecated
	public void requestVBQ08(ResponseListener listener, String categoryId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CategoryId", categoryId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBQ08"), params,
				"VBQ08");
	}

	/**
	 * VBQ09 : 베스트 브랜드 리스트
	 * @param listener
	 */
	@Deprecated
	public void requestVBQ09(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBQ09"), params,
				"VBQ09");
	}

	/**
	 * VBQ10 : 디스커버리존 아이템 리스트 조회
	 * @param listener
	 * @param serviceType
	 * @param contKey
	 */
	public void requestVBQ10(ResponseListener listener, String serviceType,
			String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ServiceType", serviceType);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBQ10"), params,
				"VBQ10");
	}

	/**
	 * VBQ11 : 추천 장소 상세 정보 조회
	 * @param listener
	 * @param brandId
	 */
	public void requestVBQ11(ResponseListener listener, String brandId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "BrandId", brandId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBQ11"), params,
				"VBQ11");
	}

	/**
	 * VBQ12 : 제휴 링크명 조회
	 * @param listener
	 * @param brandId
	 */
	public void requestVBQ12(ResponseListener listener, String brandId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "BrandId", brandId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBQ12"), params,
				"VBQ12");
	}

	/**
	 * VBQ13 : 장소찾기 전체 리스트
	 * @param listener
	 * @param contKey
	 * @param contSize
	 */
	public void requestVBQ13(ResponseListener listener ,String contKey,String contSize) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContKey", contKey);
		addBody(params, "ContSize", contSize);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBQ13"), params,
				"VBQ13");
	}

	/**
	 * VPQ15 : ekyc 가입 확인
	 * @param listener
	 * @param issueYn
	 */
	@Deprecated
	public void requestVPQ15(ResponseListener listener, String issueYn) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "IssueYn", issueYn);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ15"), params,
				"VPQ15");
	}

	/**
	 * VPQ16 : OCB 터미널 명세 조회
	 * @param listener
	 */
	public void requestVPQ16(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ16"), params,
				"VPQ16");
	}

	/**
	 * VPQ17 : ekyc(카드 인증) 결과 전송
	 * @param listener
	 * @param otpId
	 * @param apduData
	 * @param authType
	 * @param encSeq
	 * @param pw
	 */
	@Deprecated
	public void requestVPQ17(ResponseListener listener, String otpId, String apduData,
			String authType, String encSeq, String pw) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "OtpId", otpId);
		addBody(params, "ApduData", apduData);
		addBody(params, "AuthType", authType);
		addBody(params, "EncSeq", encSeq);
		addBody(params, "Password", pw);
		params.addBody("Cid", "");
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ17"), params,
				"VPQ17");
	}

	/**
	 * VPQ18 : ekyc(카드 인증) 결과 조회
	 * @param listener
	 * @param otpId
	 * @param apduResult
	 */
	@Deprecated
	public void requestVPQ18(ResponseListener listener, String otpId, String apduResult) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "OtpId", otpId);
		addBody(params, "ApduResult", apduResult);
		params.addBody("Cid", "");
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ18"), params,
				"VPQ18");
	}

	/**
	 * VPQ19 : NFC 결제 단말 정보 확인[게이트웨이 경유]
	 * @param listener
	 */
	@Deprecated
	public void requestVPQ19(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ19"), params,
				"VPQ19");
	}
	
	/**
	 * VPQ25 : 결제 API 통신 체크
	 * @param listener
	 */
	public void requestVPQ25(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ25"), params,
				"VPQ25");
	}

	/**
	 * VPQ20 : OCB 페이 초기 OTP 발급[게이트웨이 경유]
	 * @param listener
	 * @param otpId
	 */
	public void requestVPQ20(ResponseListener listener, String otpId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "OtpId", otpId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ20"), params,
				"VPQ20");
	}

	/**
	 * VPQ26 : QR 조회[게이트웨이 경유] { TrdNo : 가맹점 거래 번호 AppToken : 앱 토큰 }
	 * @param listener
	 * @param trdNo
	 * @param appToken
	 */
	public void requestVPQ26(ResponseListener listener, String trdNo, String appToken) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "TrdNo", trdNo);
		addBody(params, "AppToken", appToken);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ26"), params,
				"VPQ26");
	}
	
	/**
	 * VPA03 : 공인인증서 검증 (간편결제) { CertType : 인증서 타입 }
	 * @param listenr
	 * @param certType
	 */
	@Deprecated
	public void requestVPA03(ResponseListener listenr,String certType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CertType", certType);
		executeGsonRequest(listenr, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPA03"), params,
				"VPA03");
	}
	
	/**
	 * VPA04 : 공인인증서 검증 (최초충전) { CertType : 인증서 타입 }
	 * @param listener
	 * @param certType
	 */
	public void requestVPA04(ResponseListener listener, String certType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CertType", certType);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPA04"), params,
				"VPA04");
	}

	/**
	 * VPQ27 : 카드 결제 시뮬레이션 조회
	 * @param listener
	 */
	public void requestVPQ27(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPQ27"), params,
				"VPQ27");
	}
	
	/**
	 * VPA05 : 저장된 앱 비밀번호를 SHA-512 후 토큰 키로 암호화하여 전송
	 * @param listener
	 * @param otpId
	 */
	public void requestVPA05(ResponseListener listener, String otpId) {
		RequestParams params = new RequestParams(getContext());
		
		
		String pw = UPreference.getInstance().getAppPassword();
		String token = params.getHeader().get("TOKEN");
		String secureKey = token.substring(token.length() - 16, token.length());
		

		addBody(params, "OtpId", otpId);
		addBody(params, "EncSeq", UPreference.getInstance().getPaymentEncSeq());
		addBody(params, "Password", LogicCrypto.encrypt(secureKey, SHA.getSHA512(pw)));
		
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VPA05"), params,
				"VPA05");
	}
	
	/**
	 * VCQ27 : 간편결제 QR 조회
	 * @param listener
	 * @param trId
	 */
	public void requestVCQ27(ResponseListener listener,String trId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "TrId", trId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VCQ27"), params,
				"VCQ27");
	}
	
	/** VEQ06 : 카드혜택- 이벤트 상태 조회[게이트웨이 경유] */
	public void requestVEQ06(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VEQ06"), params,
				"VEQ06");
	}
	
	/**
	 * VEA01 : 카드혜택-이벤트1에 대한 당첨결과 값 POST
	 * @param listener
	 * @param eventId
	 */
	public void requestVEA01(ResponseListener listener, String eventId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "EventId", eventId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VEA01"), params,
				"VEA01");
	}
	
	
	/**
	 * VEQ07 : 카드혜택- 작년 이맘때 정보[게이트웨이 경유] { EventId : 이벤트 Id(프로모션ID) }
	 * @param listener
	 */
	public void requestVEQ07(ResponseListener listener) {
		requestVEQ07(listener,null);
	}
	
	public void requestVEQ07(ResponseListener listener,String eventId) {
		RequestParams params = new RequestParams(getContext());
		if (!(eventId == null) && eventId.length() != 0) 
			addBody(params, "EventId", eventId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VEQ07"), params,
				"VEQ07");
	}
	
	/**
	 * VEA02 : 카드혜택 이벤트2 _사용자 이벤트 참여 값을 POST { EventId : 이벤트 Id(프로모션ID) }
	 * @param listener
	 * @param eventId
	 */
	public void requestVEA02(ResponseListener listener, String eventId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "EventId", eventId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VEA02"), params,
				"VEA02");
	}
	
	/**
	 * VEQ09 : 슬라이드 자동 카드 조회[게이트웨이 경유]
	 * @param listener
	 * @param isEventAllFlag
	 */
	public void requestVEQ09(ResponseListener listener,boolean isEventAllFlag) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VEQ09"), params,
				"VEQ09",isEventAllFlag);
	}
	
	/**
	 * VEQ10 : 이벤트 정보 조회[게이트웨이 경유]
	 * @param listener
	 */
	public void requestVEQ10(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VEQ10"), params,
				"VEQ10");
	}
	
	/**
	 * VEQ20 : 혜택 API의 수혜시점 조회
	 * @param listener
	 * @param revenueType 혜택 타입(10:바코드 20:팔찌 30:쿠폰 40:추천 50:장기고객)
	 * @param tag
	 */
	public void requestVEQ20(ResponseListener listener,String revenueType,String tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "RevenueType", revenueType);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VEQ20"), params,
				"VEQ20",tag);
	}
	
	/**
	 * VEQ21
	 * @param listener
	 * @param campaignId 캠페인 아이디
	 * @param ifa : idfa or adid
	 * @param imei : 핸드폰 imei(optional)
	 */
	public void requestVEQ21(ResponseListener listener,String campaignId,String ifa,String imei) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CampaignId", campaignId);
		addBody(params, "Ifa", ifa);
		if(!TextUtils.isEmpty(imei))
			addBody(params, "Imei", imei);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VEQ21"), params,
				"VEQ21");
	}
	
	
	/**
	 * VMQ37 : 이달의 공지사항 리스트 조회
	 * @param listener
	 * @param cardId
	 * @param contKey
	 */
	public void requestVMQ37(ResponseListener listener, String cardId,String contKey) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		addBody(params, "ContKey", contKey);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ37"), params,
				"VMQ37");
	}
	
	/**
	 * VMQ29 : 인트로 로직 API
	 * @param listener
	 * @param extCardCode
	 * @param linkChannelType
	 * @param urlString
	 */
	public void requestVMQ29(ResponseListener listener, String extCardCode,String linkChannelType,String urlString){
		RequestParams params = new RequestParams(getContext());
		Bundle bundle = new Bundle();
		addBody(params, "ExtCardCode", extCardCode);
		bundle.putString("ExtCardCode", extCardCode);
		
		if(linkChannelType != null){
			addBody(params, "LinkChannelType", linkChannelType);
			bundle.putString("LinkChannelType", linkChannelType);
		}
		
		if(urlString != null){
			addBody(params, "UrlString", urlString);
			bundle.putString("UrlString", urlString);
		}
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ29"), params,
				"VMQ29",bundle);
	}
	
	public void requestVMQ29(ResponseListener listener, String extCardCode){
		requestVMQ29(listener, extCardCode,null,null);
	}

	/**
	 * VMA19 : 카드 이탈 사유 팝업 동시 확인 알림
	 * 
	 * @param listener
	 * @param extCardCode
	 * @param yackId
	 * @param yackYn
	 * @param linkChannelType
	 * @param urlString
	 * @param membershipYackId
	 * @param membershipYackYn
	 * @param needEtc502
	 * @param yackUnify
	 */
	public void requestVMA19(ResponseListener listener, String extCardCode,
			String yackId, String yackYn, String linkChannelType,
			String urlString,String membershipYackId,String membershipYackYn
			,String needEtc502,boolean yackUnify) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ExtCardCode", extCardCode);
		addBody(params, "YackId", yackId);
		addBody(params, "YackYn", yackYn);
		if (linkChannelType != null) {
			addBody(params, "LinkChannelType", linkChannelType);
		}

		if (urlString != null) {
			addBody(params, "UrlString", urlString);
		}
		
		if(!TextUtils.isEmpty(membershipYackId) && !TextUtils.isEmpty(membershipYackYn)) {
			addBody(params, "membershipYackId", membershipYackId);
			addBody(params, "membershipYackYn", membershipYackYn);
		}
		if(!TextUtils.isEmpty(needEtc502)){
			addBody(params, "NeedEtc502",needEtc502);
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("key_vma19_id_unify", yackUnify);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMA19"), params,
				"VMA19",bundle);
	}
	
	public void requestVMA19(ResponseListener listener, String extCardCode,
			String yackId, String yackYn, String linkChannelType,
			String urlString){
		requestVMA19(listener, extCardCode,yackId, yackYn,linkChannelType,urlString,null,null,null,false);
	}
	
	public void requestVMA19(ResponseListener listener, String extCardCode,
			String yackId, String yackYn){
		requestVMA19(listener, extCardCode,yackId, yackYn,null,null);
	}

	/**
	 * VMQ30 : 로그인 성공 설문조사 팝업 조회 API
	 * 
	 * @param listener
	 * @param extCardCode
	 */
	public void requestVMQ30(ResponseListener listener, String extCardCode) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ExtCardCode", extCardCode);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ30"), params,
				"VMQ30");
	}

	/**
	 * VMQ33 : 팔찌 완료, 추천 완료 설문조사 팝업 리스트 조회[공통]
	 * 
	 * @param listener
	 * @param termsId
	 * @param yackType
	 */
	public void requestVMQ33(ResponseListener listener, String termsId,
			String yackType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "TermsId", termsId);
		if (!TextUtils.isEmpty(yackType)) {
			addBody(params, "YackType", yackType);
		}
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ33"), params,
				"VMQ33");
	}
	
	public void requestVMQ33(ResponseListener listener, String termsId){
		requestVMQ33(listener,termsId,null);
	}
	
	/**
	 * VBA01 : Top 가맹점의 제휴 카드 쿠폰 상태 조회
	 * 
	 * @param listener
	 * @param brandIds
	 */
	public void requestVBA01(ResponseListener listener, String[] brandIds) {
		String brandIdValue = "";
		for (int index = 0; index < brandIds.length; index++) {
			brandIdValue += (index == 0 ? "" : "|") + brandIds[index];
		}
		RequestParams params = new RequestParams(getContext());
		addBody(params, "BrandId", brandIdValue);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VBA01"), params,
				"VBA01");
	}

	/**
	 * VMA17 : 컨텐츠 사용 여부 변경
	 * 
	 * @param listener
	 * @param contentType
	 * @param useYn
	 * @param contentId
	 */
	public void requestVMA17(ResponseListener listener, String contentType,
			String useYn, String contentId) {
		requestVMA17(listener,contentType,useYn,contentId,null);
	}
	
	public void requestVMA17(ResponseListener listener, String contentType,
			String useYn, String contentId,Object tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContentType", contentType);
		addBody(params, "UseYn", useYn);
		addBody(params, "ContentId", contentId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMA17"), params,
				"VMA17",tag);
	}

	/**
	 * VMQ34 : 비디오 아이템 조회
	 * 
	 * @param listener
	 * @param contentType
	 */
	public void requestVMQ34(ResponseListener listener, String contentType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContentType", contentType);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ34"), params,
				"VMQ34");
	}

	/**
	 * VMQ35 : 미디어 아이템 조회
	 * 
	 * @param listener
	 * @param contentType
	 */
	public void requestVMQ35(ResponseListener listener, String contentType) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContentType", contentType);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ35"), params,
				"VMQ35");
	}

	/**
	 * VMQ36 : 만료쿠폰 리스트 백업
	 * 
	 * @param listener
	 * @param cardId
	 */
	public void requestVMQ36(ResponseListener listener, String cardId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ36"), params,
				"VMQ36");
	}

	/**
	 * VGQ56 : 유플러스 유심 리스트 조회 app
	 * 
	 * @param listener
	 */
	public void requestVGQ56(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ56"), params,
				"VGQ56");
	}
	
	/**
	 * VGA36 : 무인개통 결제 정보 전달
	 * @param listener
	 * @param payType
	 */
	public void requestVGA36(ResponseListener listener,String payType) {
		requestVGA36(listener,payType,null);
	}
	
	/**
	 * VGA36 : 무인개통 결제 정보 전달
	 * @param listener
	 * @param payType
	 * @param tag
	 */
	public void requestVGA36(ResponseListener listener,String payType,Object tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "PayType", payType);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGA36"), params,
				"VGA36",tag);
	}

	/**
	 * VGQ57 : 무인개통 서비스 이용 가능 조회
	 * 
	 * @param listener
	 */
	public void requestVGQ57(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ57"), params,
				"VGQ57");
	}

	/**
	 * VMA18 : 컨텐츠 사용
	 * 
	 * @param listener
	 * @param contentType
	 * @param contentId
	 */
	public void requestVMA18(ResponseListener listener, String contentType,
			String[] contentId) {
		String paramContentId = "";
		for (int index = 0; index < contentId.length; index++) {
			paramContentId += (index == 0 ? "" : "|") + contentId[index];
		}
		RequestParams params = new RequestParams(getContext());
		addBody(params, "ContentType", contentType);
		addBody(params, "ContentId", paramContentId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMA18"), params,
				"VMA18");

	}

	/**
	 * VMQ44 : 카드 타이틀 조회[게이트웨이 경유]
	 * 
	 * @param listener
	 * @param cardId
	 */
	public void requestVMQ44(ResponseListener listener, String cardId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "CardId", cardId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ44"), params,
				"VMQ44");

	}

	/**
	 * VGQ59 : 베스트콜 app 서비스 구분
	 * 
	 * @param listener
	 */
	public void requestVGQ59(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ59"), params,
				"VGQ59");
	}

	/**
	 * VGQ60 : 베스트콜 OTP 검증
	 * 
	 * @param listener
	 * @param encryptKey
	 * @param tokenNo
	 * @param otp
	 */
	public void requestVGQ60(ResponseListener listener, String encryptKey,
			String tokenNo, String otp) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "EncryptKey", encryptKey);
		addBody(params, "TokenNo", tokenNo);
		addBody(params, "Otp", otp);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ60"), params,
				"VGQ60");
	}

	/**
	 * VGA33 : 푸시 수신 또는 클릭시 메시지 전송
	 * 
	 * @param listener
	 * @param jobType
	 * @param resultCd
	 * @param contentId
	 * @param eventId
	 * @param lnbType
	 * @param tag
	 */
	public void requestVGA33(ResponseListener listener, String jobType,
			String resultCd, String contentId, String eventId, String lnbType,Object tag) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "JobType", jobType);
		addBody(params, "ResultCd", resultCd);
		addBody(params, "ContentId", contentId);
		addBody(params, "EventId", eventId);
		addBody(params, "LnbType", lnbType);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGA33"), params,
				"VGA33",tag);

	}
	
	/**
	 * VGA33 : 푸시 수신 또는 클릭시 메시지 전송
	 * 
	 * @param listener
	 * @param jobType
	 * @param resultCd
	 * @param contentId
	 * @param eventId
	 * @param lnbType
	 */
	public void requestVGA33(ResponseListener listener, String jobType,
			String resultCd, String contentId, String eventId, String lnbType) {
		requestVGA33(listener,jobType,resultCd,contentId,eventId,lnbType,null);
	}

	/**
	 * VGQ32 : 팔찌, 쿠폰으로부터 메인페이지 유도를 위한 카드 interface
	 * 
	 * @param listener
	 */
	public void requestVGQ32(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ32"), params,
				"VGQ32");
	}
	
	/**
	 * VSQ14 : 핀번호 사용 내역 조회
	 * @param listener
	 */
	public void requestVSQ14(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VSQ14"), params,
				"VSQ14");
	}

	/**
	 * VRA01 : 카드변경전 정보 이관 API
	 * 
	 * @param listener
	 */
	public void requestVRA01(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VRA01"), params,
				"VRA01");

	}

	/**
	 * VGQ61 : 무한 상품카드 조회 API
	 * 
	 * @param listener
	 */
	public void requestVGQ61(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VGQ61"), params,
				"VGQ61");

	}

	/**
	 * VMQ41 : 앱 프로그램 최초실행 정보 로그전송 API
	 * 
	 * @param listener
	 */
	public void requestVMQ41(ResponseListener listener) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ41"), params,
				"VMQ41");

	}

	/**
	 * SMQ01 요청
	 * @param listener
	 * @param params
	 */
	public void requestSMQ01(ResponseListener listener,RequestParams params) {
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "SMQ01"), params,
				"SMQ01");
	}

	/**
	 * VOQ01 : OTP 부가서비스 이용현황 조회
	 * @param listener
	 * @param optSvcCode - 0 : 무료(기본), 1 : 유료, 2 : 서비스 미과금
	 */
	public void requestVOQ01(ResponseListener listener,String optSvcCode){
		RequestParams params = new RequestParams(getContext());
		addBody(params, "OptSvcCode", optSvcCode);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VOQ01"), params,
				"VOQ01",optSvcCode);
	}

	/**
	 * VOQ02 : OTP 제로페이 서비스 이용현황 조회
	 * @param listener
	 * @param optSvcCode
	 */
	public void requestVOQ02(ResponseListener listener,String optSvcCode){
		RequestParams params = new RequestParams(getContext());
		addBody(params, "OptSvcCode", optSvcCode);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VOQ02"), params,
				"VOQ02");
	}
	
	/**
	 * VOA01 : OTP 파라미터 범위 조회
	 * @param listener
	 * @param params - OptSvcCode, ResultCd
	 */
	public void requestVOA01(ResponseListener listener,RequestParams params){
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VOA01"), params,
				"VOA01");
	}
	
	/**
	 * VOA02 : OTP 부가서비스 이용 변경
	 * @param listener
	 * @param params : OtpSeq, ImeiFlag, OptSvcCode, OtpId, Imei
	 */
	public void requestVOA02(ResponseListener listener,RequestParams params){
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VOA02"), params,
				"VOA02");
	}
	
	/**
	 * VMQ42 : 인앱결제 상품 리스트 조회
	 * @param listener
	 */
	public void requestVMQ42(ResponseListener listener) {
		requestVMQ42(listener,null);
	}
	
	public void requestVMQ42(ResponseListener listener,Object tag) {
		RequestParams params = new RequestParams(getContext());
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ42"), params,
				"VMQ42",tag);
	}

	/**
	 * VMQ43 : 인앱결제 영수증 확인
	 * @param listener
	 * @param reservationId : 영수증 고유번호
	 */
	public void requestVMQ43(ResponseListener listener,String reservationId) {
		RequestParams params = new RequestParams(getContext());
		params.addBody("ReservationId", reservationId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "VMQ43"), params,
				"VMQ43");
	}

	/**
	 * 서버 테스트시 에러를 확인하기 위한 api
	 * @param listener
	 * @param errorId : 에러 코드
	 */
	public void requestTestKor(ResponseListener listener, String errorId) {
		RequestParams params = new RequestParams(getContext());
		addBody(params, "errorID", errorId);
		executeGsonRequest(listener, Request.Method.POST,
				RestApi.getUrl(getContext(), "TestKor"), params,
				"TestKor");
	}
	
	private void addBody(RequestParams params, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			params.addBody(key, value);
		}
	}

	private String addSeparator(String[] values) {
		String returnValue = "";
		if (values != null) {
			for (String value : values) {
				returnValue += (TextUtils.isEmpty(returnValue) ? value : "|"
						+ value);
			}
		}
		return returnValue;
	}
	
	/**
	 * 태그가 공백이면 디폴트 태그를 리턴
	 * @param defaultValue
	 * @param tag
	 * @return
	 */
	private String validateTag(String defaultValue,String tag) {
		if(!TextUtils.isEmpty(tag))
			return tag;
		return defaultValue;
	}
}
