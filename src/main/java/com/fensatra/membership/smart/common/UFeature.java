package com.fensatra.membership.smart.common;

/**
 * 기능 정의
 *
 */
public class UFeature {
	/*
	 * 서버 세팅
	 */
	public static final int SERVER_REAL = 0;
	/**
	 * Server selector codes; each must stay distinct, because every *_SERVER_TYPE constant below
	 * holds exactly one of them.
	 */
	public static final int SERVER_DEV = 1;
	public static final int SERVER_DEV_IP = 2;
	public static final int SERVER_TEST = 3;
	public static final int SERVER_REAL_IP = 4;
	
	/**
	 * All four server selectors are set to SERVER_REAL; any other SERVER_* value can be put here
	 * instead.
	 */
	public static final int MEMBERS_SERVER_TYPE = SERVER_REAL; //멤버스 서버
	public static final int GIFT_U_SERVER_TYPE = SERVER_REAL; //결제 서버
	public static final int TSM_SERVER_TYPE = SERVER_REAL;	//TSM 서버
	public static final int MEMBERS_SHOP_SERVER_TYPE = SERVER_REAL; //멤버스 샵 서버

	// 화면에 에러 페이지 출력 여부
	public static final boolean ENABLE_VISIBLE_CRASH_ERROR_PAGE = false;

	// 화면에 테스트 페이지 출력 여부
	public static final boolean ENABLE_VISIBLE_TEST_PAGE = false;

	public static final boolean ENABLE_DEBUG_LOG = false;
	
	public static final boolean ENABLE_DEBUG_API_NAME_SHOW = false;
	
	public static final boolean ENABLE_SHOW_TAG_MYDATA_SERVICE = false;
	
	public static final boolean ENABLE_GA_LOG_PRINT = false;

	// 휴대폰 번호 없음(스마트 회원 가입 필요) 상황에서 테스트 용도로만 허용
	public static final boolean ENABLE_PASS_DECIDE_PHONE = true;

	public static final boolean ENABLE_PASS_ROOTING_CHECK = false;
	
}
