/*
 * Integer request codes that callers put under REQUEST_TYPE with DatabaseProvider.makeBundle, and
 * that reach QueryGenerator inside a DbRequest. Codes are grouped by hundreds: 5xx sit under READ,
 * 3xx under INSERT, 4xx under UPDATE and 6xx under DELETE. The 2xx init codes and 701 sit under
 * the whole-membership heading, while createTableAll stands alone at 1. No two constants share a
 * value, and numbers within a group are neither contiguous nor in declaration order.
 */
package com.fensatra.membership.smart.database;

public class RequestTypeDb {
	
	/**
	 * Sole code below 100, outside every group.
	 */
	public static final int createTableAll = 1;
	
	// READ
	public static final int readMyOrder = 502;
	public static final int readMembership = 503; // 멤버십 개별 DB 코드
	public static final int readCoupon = 504; // 쿠폰 개별 DB 코드
	public static final int readWidgetOrder = 520;
	public static final int readWidgetOrderAllList = 521;
	public static final int readMyOrderAllList = 509;
	public static final int readDirectMembership = 528; // 다이렉트 멤버십 DB 코드
	public static final int readDirectCoupon = 529; // 다이렉트 쿠폰 DB 코드
	public static final int readCouponSync = 530;
	public static final int readMyWalletMembershipTabList = 537;
	public static final int readMyWalletMembershipTabListNew = 538;
	public static final int readMyWalletCouponTabList = 539;
	/**
	 * The _Desc variants 541 and 542 interleave with 539 and 540, so codes do not follow
	 * declaration order.
	 */
	public static final int readMyWalletCouponTabList_Desc = 541;
	public static final int readMyWalletStoreTabList = 540;
	public static final int readMyWalletStoreTabList_Desc = 542;
	public static final int readGiftU = 535;
	public static final int readRecommendConents = 551;
	public static final int readMyWalletCouponUnUsableList = 554;
	public static final int readDatabaseVersion = 557; //DB 버전 여부 
	public static final int readUPlusMembership = 559;
	public static final int readQuickMenuMembership = 560; // 빠른 메뉴
	public static final int readMicroPayment = 562;
	
	
	// INSERT
	public static final int insertMembership = 304; // 멤버십 개별 DB 코드	
	/**
	 * Suffixed insert variants take the numbers right after their base: 305 and 306 follow
	 * insertMembership 304.
	 */
	public static final int insertMembership_VMA05 = 305;
	public static final int insertMembership_VGQ02 = 306;
	public static final int insertCoupon = 308; // 쿠폰 개별 DB 코드
	public static final int insertWidgetOrder = 321;
	public static final int insertGiftU =324;
	public static final int insertSyncData = 313;
	public static final int insertRecommendContents = 329;
	public static final int insertMicroPayment = 334;
	// UPDATE
	public static final int updateMyOrder = 402;
	public static final int updateMembership = 403; // 멤버십 개별 DB 코드
	public static final int updateCoupon = 404; // 쿠폰 개별 DB 코드
	/**
	 * Likewise 405 and 406 follow updateCoupon 404.
	 */
	public static final int updateCoupon_VCA03 = 405;
	public static final int updateCoupon_UseYN = 406;
	public static final int updateWidgetOrder = 422;
	public static final int updateWidgetOrderAllList = 423;
	public static final int updateMyOrderAllList = 417;
	public static final int updateMyOrderAllListNew = 418;
	public static final int updateMyCouponOrderAllList = 419;
	public static final int updateGiftU_VGU01 = 428;
	public static final int updateGiftU_EndDdate = 429;
	public static final int updateGiftU_ExpirationYN = 430;
	public static final int updateGiftUStatus = 431;
	public static final int updateCouponSyncStatus = 425;
	public static final int updateSyncData = 441;
	public static final int updateMembershipPoint = 442;
	public static final int updatePaymentPayType = 445;
	public static final int updatePaymentDenyYn = 446;
	
	
	// DELETE
	public static final int deleteMembership = 603; // 멤버십 개별 DB 코드
	public static final int deleteCoupon = 604; // 쿠폰 개별 DB 코드
	public static final int deleteGiftU =612;
	public static final int deleteRecommendContent = 617;
	
	//멤버십 전체
	public static final int dropTableAll = 701;
	/**
	 * The init codes form the 2xx group: 200 for all tables, 204 and 205 for single tables.
	 */
	public static final int initTableAll = 200;
	public static final int initTableMembership = 204;
	public static final int initTableCoupon = 205;
	
}
