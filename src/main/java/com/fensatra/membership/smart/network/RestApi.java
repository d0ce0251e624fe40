package com.fensatra.membership.smart.network;

import android.content.Context;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.common.UFeature;
import com.fensatra.membership.smart.preference.UPreference;

/**
 * Rest API상수 관리
 */
public class RestApi {

    /** Action ID */
    private static final String ACTION_ID = "ActionId";
    public static final String GOOGLE_GEOCODE_ADDRESS = "GOOGLE_GEOCODE_ADDRESS";
    public static final String SYNC_ALL_DATA = "SYNC_ALL_DATA";

    /**
     * Uses the API_SGW path. Example: getUrl(ctx, "VMQ17") gives the server URL +
     * "/NfcSgw.do?ActionId=VMQ17".
     */
    public static String getUrl(Context context, String... actionIds) {
        return getUrl(context, URL.API_SGW, actionIds);
    }

    /**
     * Each action ID becomes its own ActionId parameter, in the given order, and duplicates are
     * repeated. Example: VMQ17 and VMQ18 give "?ActionId=VMQ17&ActionId=VMQ18". A null or empty
     * array leaves just the server URL plus the path.
     */
    public static String getUrl(Context context, URL api, String... actionIds) {
        StringBuilder sb = new StringBuilder();
        if (actionIds != null) {
            for (String actionId : actionIds) {
                // The builder holds only the query part, so the first ID gets "?" and later ones
                // "&". Any "?" in the server URL or path is not checked.
                sb.append(sb.toString().contains("?") ? "&" : "?");
                sb.append(ACTION_ID).append("=").append(actionId);
            }
        }

        // The server URL is resolved on every call, so a changed server type applies to the next
        // URL built.
        return getServerUrl(context) + api.api + sb.toString();
    }

    /**
     * PCS 서버 Url Type 호출
     */
    public static String getServerUrl(Context context) {
        String sUrl;
        // Server type comes from preferences. Types 0 and 4 map to real URLs, 1 and 2 to dev, and
        // 3 to test. Any other value falls back to dev 1, not real.
        switch (UPreference.getInstance().getMembersServerType()) {
            case UFeature.SERVER_REAL: sUrl = context.getString(R.string.server_real_url); break;
            case UFeature.SERVER_DEV: sUrl = context.getString(R.string.server_dev_1_url); break;
            case UFeature.SERVER_DEV_IP: sUrl = context.getString(R.string.server_dev_2_url); break;
            case UFeature.SERVER_TEST: sUrl = context.getString(R.string.server_test_1_url); break;
            case UFeature.SERVER_REAL_IP: sUrl = context.getString(R.string.server_real_2_url); break;
            default: sUrl = context.getString(R.string.server_dev_1_url); break;
        }

        return sUrl;
    }

    /**
     * 서버 Type 별 제휴사 이미지 Url 호출
     */
    public static String getUMembershipPartnerImageURL(Context context) {
        String sUrl;
        // Only types 1 and 3 have their own image hosts. Types 0, 2, 4 and unknown values use the
        // real image URL, so type 2 pairs the dev 2 server with real images.
        switch (UPreference.getInstance().getMembersServerType()) {
            case UFeature.SERVER_DEV: sUrl = context.getString(R.string.umembership_dev_partner_image_url); break; // DEV
            case UFeature.SERVER_TEST: sUrl = context.getString(R.string.umembership_test_partner_image_url); break; // TEST
            default: sUrl = context.getString(R.string.umembership_real_partner_image_url); break;
        }

        return sUrl;
    }

    /**
     * Path placed between the server URL and the ActionId query.
     */
    public enum URL {
        API_SGW         ("/NfcSgw.do"),
        API_COUPONNOTI  ("/NfcCouponNoti.do");

        /**
         * Public and not final, so an assignment changes this path for every later getUrl call.
         */
        public String api;
        URL(String api) {
            this.api = api;
        }
    }

    /**
     * Values equal their names and are sent verbatim as ActionId values through getUrl, so editing
     * a value changes the request sent.
     */
    public static final String VMQ17 = "VMQ17";    // 포인트 타입(포인트 그룹) 및 잔여 포인트 조회
    public static final String VMQ18 = "VMQ18";    // 포인트 상세 조회
    public static final String VMQ19 = "VMQ19";    // 잔여가능 포인트 조회
    public static final String VMQ20 = "VMQ20";    // 임직원 포인트 한도 조회
    public static final String VMQ21 = "VMQ21";    // 브랜드목록
    public static final String VMQ22 = "VMQ22";    // 브랜드 상세정보 조회
    public static final String VMQ23 = "VMQ23";    // 제휴 브랜드 전화 예약 요청
    public static final String VMQ24 = "VMQ24";    // 제휴 브랜드 예약일시 변경
    public static final String VMQ25 = "VMQ25";    // 제휴 브랜드 예약 취소
    public static final String VMQ26 = "VMQ26";    // 출석이벤트 리스트 조회
    public static final String VMQ27 = "VMQ27";    // 출석이벤트 응모진행
    public static final String VMQ28 = "VMQ28";    // 쿠폰 바코드 번호 조회 VC type
    public static final String VMQ29 = "VMQ29";    // 간편결제를 통한 포인트 결제
    public static final String VMQ30 = "VMQ30";    // 간편결제 바코드 번호 조회
    public static final String VMQ31 = "VMQ31";    // 제휴 브랜드 대표번호 조회(CALLCENTER)
    public static final String VMQ32 = "VMQ32";    // W-Pay 바코드번호 생성
    public static final String VMQ33 = "VMQ33";    // W-Pay 바코드결제
    public static final String VMQ34 = "VMQ34";    // Temp(자사 PCS종합 : 조회용)
    public static final String VMQ35 = "VMQ35";    // MyU멤버십 사용 포인트 조회 (Tip 포함)
    public static final String VMQ36 = "VMQ36";    // U+멤버십 리스트 조회입니다.(멤버쉽 상위 메뉴 리스트 조회용)
    public static final String VMQ37 = "VMQ37";    // U+ 멤버십 등급정보 조회
    public static final String VMQ41 = "VMQ41";    // Minibox 신청하기(APP → SKT Server)
    public static final String VMQ42 = "VMQ42";    // Minibox 신청 상태조회(APP → SKT Server)
    public static final String VMQ43 = "VMQ43";    // Minibox 신청취소 (APP → SKT Server)
    public static final String VMQ44 = "VMQ44";    // MiniBox_신청 약관 조회(APP - SO Server)
    public static final String VMQ02 = "VMQ02";    // U+멤버십 제휴사 이미지, 명칭, 혜택 요약 정보 리스트 조회입니다.
    public static final String VMQ07 = "VMQ07";    // Top 3 제휴사 리스트
    public static final String VMQ08 = "VMQ08";    // Top 3 제휴사 리스트
    public static final String VMQ10 = "VMQ10";    // U+ 멤버십 제휴사 목록 리스트(전체) 조회입니다.

    @Deprecated
    public static final String VIQ04 = "VIQ04";    // U+멤버십 PlusMall
    public static final String VIQ10 = "VIQ10";    // PlusMall > PlusMall 앱다운로드 유도하기
    public static final String VIQ11 = "VIQ11";    // PlusMall > 적립 신청
    public static final String VIQ13 = "VIQ13";    // PlusMall > 바코드 / QR 바코드 정보 조회
    @Deprecated
    public static final String VIQ17 = "VIQ17";    // 플러스멤버 > 바우처 결제
    public static final String VIQ18 = "VIQ18";    // PlusMember > 마트 등 대형 프렌차이즈 조회
    public static final String VIQ20 = "VIQ20";    // PlusMall > Pincode 조회
    public static final String VIQ22 = "VIQ22";    // PlusMall > Pincode 조회 결과 팝업
    public static final String VIQ23 = "VIQ23";    // 플러스멤버 탭 > Pincode 조회결과 팝업 (Barcode기반)
    public static final String VIQ24 = "VIQ24";    // PlusMember > 기간상품 유무 조회
    public static final String VIQ25 = "VIQ25";    // PlusMall > 상품권 정보 조회
    public static final String VIQ28 = "VIQ28";    // U+멤버십 PlusMall
    public static final String VGQ03 = "VGQ03";    // 메인 배너(event)
    public static final String VGQ59 = "VGQ59";    // 멤버십 혜택 및 등급별 혜택 차별화 정보 조회
    public static final String VGQ60 = "VGQ60";    // 등급별 가입자 수 조회
    public static final String VGQ63 = "VGQ63";    // SKT Exclusive
    public static final String VGQ64 = "VGQ64";    // 부가서비스 가입/해지요청

    public static final String VEQ01 = "VEQ01";    // 적립 > RailBar QR 발급
    public static final String VEQ02 = "VEQ02";    // 적립 > 적립 신청
    public static final String VEQ07 = "VEQ07";    // 포인트 정책 조회 API
    public static final String VEQ10 = "VEQ10";    // 적립 > OK Cashbag. 회원가입 가능 여부 확인
    public static final String VEQ20 = "VEQ20";
    public static final String VEQ09 = "VEQ09";    // 멤버십 가입 신청
    public static final String VEQ04 = "VEQ04";
    public static final String VEQ06 = "VEQ06";
    public static final String VEQ21 = "VEQ21";

    public static final String VPQ02 = "VPQ02";    // 의료적수령인 연락처 조회 (U+멤버십 전체 공통)
    public static final String VPQ03 = "VPQ03";    // 기타 수령인 연락 동의 만료 기간 연장 (U+멤버십 전체 공통)
    public static final String VPQ04 = "VPQ04";    // 수령인 동의/철회 이력 조회 (U+멤버십 전체 공통)
    public static final String VPQ07 = "VPQ07";    // 수령인에서 제휴사 미가입 고객이 제휴사 가입
    public static final String VPQ19 = "VPQ19";

    public static final String VBQ04 = "VBQ04";    //U쇼핑
    public static final String VBQ05 = "VBQ05";    //상품권관련
    public static final String VBQ06 = "VBQ06";
    public static final String VBQ07 = "VBQ07";    //결제가 완료된 주문에 대하여 바코드번호를 가져옵니다
    public static final String VBQ09 = "VBQ09";    //마트 등 대형 프렌차이즈 조회 (신규)
    public static final String VBQ13 = "VBQ13";    //상품권관련 (신규)
    public static final String VCQ12 = "VCQ12";    //잔여가능 포인트 조회
    public static final String VCQ15 = "VCQ15";    //임직원 포인트 한도 조회
    public static final String VCS01 = "VCS01";    //Pincode 조회 > 란기반
    public static final String VCS02 = "VCS02";    //Pincode 조회 > Barcode 기반
    public static final String VCS03 = "VCS03";    //기간경과 상품권 조회 > 바우쳐
    public static final String VCS04 = "VCS04";    //기간경과 상품권 조회 > pincode
    public static final String VAQ01 = "VAQ01";    //U+Shopping
    public static final String VAQ06 = "VAQ06";    //Bar code/QR 번호 조회
    public static final String VGA30 = "VGA30";    //멤버십명 및 멤버십 식별키 조회 전용

    public static final String VAQ08 = "VAQ08";    // , U모바일 상품권 관련 샘플 데이터
    public static final String VAQ09 = "VAQ09";    // U모바일 TV 쿠폰 데이터 조회
    public static final String VAQ11 = "VAQ11";    // , U모바일 상품권 기프티콘 전시
    public static final String VAQ12 = "VAQ12";    // , U모바일 상품권 관련 gifticon
    public static final String VAW01 = "VAW01";
    @Deprecated
    public static final String VAW02 = "VAW02";
    public static final String VBA01 = "VBA01";    // , U모바일 / U쇼핑 바코드 번호 조회
    public static final String VBQ02 = "VBQ02";    // , U모바일 /  왼쪽끝 메뉴 탭 정보 조회
    public static final String VBQ03 = "VBQ03";    // , U모바일 /  U모바일 상품권 상세 조회
    public static final String VBQ08 = "VBQ08";    // , U모바일 / 쇼핑 배너 리스트 조회
    public static final String VBQ10 = "VBQ10";    // , U모바일 / 쇼핑 배너 클릭 카운트 적재 조회
    public static final String VBQ11 = "VBQ11";    // , U모바일 / 중고폰 시세 조회
    public static final String VBQ12 = "VBQ12";    // , U모바일 / 중고폰 이미지 업데이트 조회, 다운로드
    public static final String VBQ01 = "VBQ01";    // , U모바일 > 팝업성 스토리 정보. 조회
    public static final String VCA03 = "VCA03";    // , U모바일 / 바코드 번호 조회

    public static final String VCQ10 = "VCQ10";    //U쇼핑 및 U모바일을 위한 포인트 타입(포인트 그룹) 및 잔여 포인트 조회
    public static final String VCQ13 = "VCQ13";

    public static final String VSQ01 = "VSQ01";    //PlusMember > PlusMember / 포인트 > 포인트 정책 조회 (Tip 정책 포함)
    public static final String VSQ02 = "VSQ02";
    public static final String VSQ04 = "VSQ04";    //PlusMember / 바우처 > 일일 Tip 잔액 조회
    public static final String VMA04 = "VMA04";    //MyU멤버십 포인트 적립신청

    public static final String VGQ24 = "VGQ24";
    public static final String VGQ25 = "VGQ25";    // PlusMember / 위치 조회 > 위치 상세 정보 조회
    public static final String VGQ26 = "VGQ26";
    public static final String VGQ27 = "VGQ27";    // , PlusMember / 배너 > 메인 팝업 배너 정보. 조회
    public static final String VGQ28 = "VGQ28";
    public static final String VGQ30 = "VGQ30";
    public static final String VGQ32 = "VGQ32";

    public static final String VCQ11 = "VCQ11";    //받을수 있는 잔여 포인트 조회
    public static final String VCA04 = "VCA04";    //제휴 브랜드 예약일시 변경
    public static final String VCA08 = "VCA08";    // , U모바일 상품권 관련 API
    public static final String VCA09 = "VCA09";    // , U모바일 상품권 관련 API
    public static final String VCA10 = "VCA10";    // , U모바일 상품권 관련 API

    public static final String VMA03 = "VMA03";    //U+멤버십 가입 신청
    public static final String VMA06 = "VMA06";
    public static final String VMA14 = "VMA14";    //MyU멤버십 보유 멤버십 및 키 확인
    public static final String VMA17 = "VMA17";
    public static final String VMA16 = "VMA16";
    public static final String VMA18 = "VMA18";    //MyU멤버십 쿠폰 다운로드
    public static final String VMA19 = "VMA19";
    public static final String VCQ22 = "VCQ22";    // 구 앱 지원용 / 출석이벤트 > 출석이벤트 SMS 발송 상태 조회
    public static final String VGU01 = "VGU01";    // , U+멤버십 서비스 > 포인트 > 기념일 포인트 적립에 대한 ‘발송 요청’에 대하여 응답 보냅니다.
    /**
     * The _ACK variants are separate action strings, sent exactly as written.
     */
    public static final String VGU01_ACK = "VGU01_ACK";
    public static final String VGU02 = "VGU02";
    public static final String VGU03 = "VGU03";
    public static final String VGQ65 = "VGQ65";    // 부가서비스 가입 가능정보를 수집하여 부가서비스 신청요청
    public static final String VDQ06 = "VDQ06";    // 멤버십 성별 및 생년월일 등록/변경 신청

    @Deprecated
    public static final String VTA01 = "VTA01";    //UMembers / Tip / 선물 > 선물
    @Deprecated
    public static final String VTA02 = "VTA02";    //UMembers / Tip / 선물 > 즐겨 찾기 추가
    public static final String VTA03 = "VTA03";    //UMembers / Tip / 선물 > 선물 직접 입력
    @Deprecated
    public static final String VTQ01 = "VTQ01";    //UMembers / Tip / 받은 선물함 > 받은 선물함
    @Deprecated
    public static final String VTQ02 = "VTQ02";    //UMembers / Tip / 보낸 선물함 > 보낸 선물함

    public static final String VRA01 = "VRA01";    // 적립/예약 > 적립 리스트(Point District)/ 기본정보 송신
    public static final String VOA01 = "VOA01";    // 할인 샾 적립 가능 브랜드 조회
    public static final String VOQ01 = "VOQ01";    // 할인 샾 잔여 가능 포인트 조회
    public static final String VOA02 = "VOA02";    // 할인 샾 가맹점 주문번호 생성 ( 바코드 번호 생성 전을 위해 ).
    public static final String VOQ02 = "VOQ02";    // 할인 샾 잔여 가능 포인트 조회

    public static final String VCU01 = "VCU01";    // TSM Code Update

    // VCQ02(교행경과 상품권 조회 > pincode), U모바일 / TV쿠폰/기간경과 상품권 > pincode
    public static final String VCQ02 = "VCQ02";

    //  MyU멤버십 특정 멤버십 멤버 정보조회 ( 회원 정보 리스트 / TOP3 ) - VSA07
    public static final String VSA07 = "VSA07";
    //  MyU멤버십 특정 멤버십의 멤버십 정보 조회 - VSA08
    public static final String VSA08 = "VSA08";
    // 같은 서버 상태 체크는 VSA10 API로 체크하면 됨
    public static final String VSA10 = "VSA10";

    /** 멤버십 Pre Paid Common **/

    //  멤버십 Pre CardList 조회 - VEA01
    public static final String VEA01 = "VEA01";
    //  멤버십 Pre 저장내역 조회 - VEA02
    public static final String VEA02 = "VEA02";

    @Deprecated
    public static final String VTQ01_ACK = "VTQ01_ACK";
	public static final String SMQ01 = "SMQ01";
    public static final String TestKor = "TestKor";

    public static final String VCA03_ACK = "VCA03_ACK";

    public static final String VMA13 = "VMA13";

    /** ========================================================================== **
     * 홈메인(My All 메인)
     * ========================================================================== **/
    public static final String VSQ14 = "VSQ14";    // 유쇼핑/U모바일/번개PAY금액 병렬 조회

    public static final String VPA01 = "VPA01";    // My All 맞춤/리턴고객성향 정보조회
    public static final String VPA05 = "VPA05";    // My All 맞춤/고정고객성향 최신 정보조회
    public static final String VPQ05 = "VPQ05";    // My All 맞춤/고정고객성향 최신 정보 조회
    public static final String VPQ20 = "VPQ20";
    public static final String VPQ21 = "VPQ21";
    public static final String VPQ22 = "VPQ22";
    public static final String VPA04 = "VPA04";    // My All 맞춤/고정성향미확인정보간단등록
    public static final String VPQ10 = "VPQ10";
    public static final String VPQ11 = "VPQ11";
    public static final String VPQ17 = "VPQ17";    // My All 맞춤/미확인성향 조회
    public static final String VPQ18 = "VPQ18";    // My All 맞춤/미확인성향 1건 업데이트
    public static final String VPQ13 = "VPQ13";    // My All 맞춤/부가서비스별 비교
    public static final String VPA02 = "VPA02";    // My All 맞춤/갱신신뢰도 정보조회
    public static final String VPA03 = "VPA03";
    public static final String VPQ16 = "VPQ16";    // My All 맞춤/갱신신뢰도 조회
    // U멤버스
    public static final String VPQ23 = "VPQ23";    // U멤버스 VPQ23
    public static final String VPQ24 = "VPQ24";    // 해당 상품 조회 VPQ24
    public static final String VPQ25 = "VPQ25";    // 현재 멤버십 쿠폰의 BarCodeNum 조회
    public static final String VPQ26 = "VPQ26";    // 현재 멤버십 쿠폰의 정보 조회
    public static final String VPQ27 = "VPQ27";    // U멤버스, 발송 사은품 리스트 조회
    public static final String VGQ40 = "VGQ40";    // 이달의 추출 정보
    public static final String VDQ08 = "VDQ08";    // 제휴사 멤버십 그룹핑 정보 수정하기
    public static final String VPQ08 = "VPQ08";    // int admin
    public static final String VPQ09 = "VPQ09";    // int admin
    public static final String VPQ14 = "VPQ14";
    public static final String VPQ15 = "VPQ15";
    public static final String VPQ12 = "VPQ12";
    public static final String VPQ01 = "VPQ01";    // 운영자, 진단정보 수집 목록 조회 (PCS – LGS(SKT))

    public static final String TSM_DEVICE_MODEL = "TSM_DEVICE_MODEL";

    /** 일반 Preload */
    public static final String VCQ17 = "VCQ17";    // 일반멤버십 > [U+스토어] 쇼핑상품권 발행 여부 확인
    public static final String VSQ12 = "VSQ12";    // 일반멤버십 > [U+스토어] 쇼핑상품권 Pincode 보기 - 부가서비스 PinCode 조회 (MAS 대용 SVA 승계버전)
    public static final String VAQ07 = "VAQ07";    // 일반멤버십 > U+스토어 할인혜택 & 쇼핑상품권
    public static final String VGQ18 = "VGQ18";    // U+멤버십 서비스 > U멤버십 TV > U멤버십 TV팝업 조회
    public static final String VGQ19 = "VGQ19";    // U+멤버십 서비스 > U멤버십 TV > U멤버십 제휴사TV 조회
    public static final String VGQ20 = "VGQ20";    // U+멤버십 서비스 > U멤버십 TV > U멤버십 카테고리TV 조회
    public static final String VGQ21 = "VGQ21";    // U+멤버십 서비스 > U멤버십 TV > U멤버십 TV 상세 조회
    public static final String VGQ22 = "VGQ22";    // U+멤버십 서비스 > Club U+ > 메이트 상세 정보 조회
    public static final String VGQ23 = "VGQ23";    // U+멤버십 서비스 > Club U+ > 메이트 리스트 조회
    @Deprecated
    public static final String VGQ50 = "VGQ50";    // U+멤버십 서비스 > U+ MINIBOX > U+ MINI BOX 상태 조회
    @Deprecated
    public static final String VGQ04 = "VGQ04";    // U멤버십 어린이 집에 요청
    public static final String VGQ14 = "VGQ14";    // 발렛파킹 정보 삭제 (U+멤버십 전체 공통)
    public static final String VGQ17 = "VGQ17";    // 장소 즐겨찾기
    public static final String VGQ02 = "VGQ02";    // 제휴사 요청 및 수정 이력 리스트
    public static final String VIA08 = "VIA08";    // 혜택
    public static final String VIA18 = "VIA18";    // 제휴사 혜택 애니머스 전용
    public static final String VGQ70 = "VGQ70";    // 분실신고
    public static final String VGQ71 = "VGQ71";    // 일일한도 이하 및 이력 조회
    public static final String VGQ72 = "VGQ72";    // 분실신고 일일한도 설정
    public static final String VGQ73 = "VGQ73";    // 분실신고 정보 수정
    public static final String VGQ06 = "VGQ06";    // U멤버십 약관변경
    public static final String VGQ16 = "VGQ16";    // U멤버십 업그레이드 팝업
    public static final String VDQ01 = "VDQ01";
    public static final String VDQ02 = "VDQ02";
    public static final String VDQ03 = "VDQ03";
    public static final String VDQ04 = "VDQ04";    // U+멤버십 메인 UI 배경이미지 커스텀화 (U+멤버십 전체 공통)
    public static final String VDQ07 = "VDQ07";
    public static final String VGQ02_ACK = "VGQ02_ACK";
    public static final String VGQ03_ACK = "VGQ03_ACK";    // VGQ03_ACK : 클럽 U 미션 배너 조회
    public static final String VGQ05 = "VGQ05";    // U멤버십 어린이집 연락처 저장요청
    public static final String VGQ07 = "VGQ07";    // U멤버십 팝업 결과 업데이트
    public static final String VGQ51 = "VGQ51";    // U+멤버십 서비스 > Club U+ > 클럽 조호 시작하기
    public static final String VGQ53 = "VGQ53";    // U+멤버십 서비스 > Club U+ > Club U+ 탈퇴전 미션 조회
    public static final String VGQ54 = "VGQ54";    // U+멤버십 서비스 > Club U+ > Club 탈퇴하기
    public static final String VGQ55 = "VGQ55";    // U+멤버십 서비스 > Club U+ > 활동 목록 상세 조회
    public static final String VGQ56 = "VGQ56";    // U+멤버십 서비스 > Club U+ > 활동 목록 상세 조회
    public static final String VGQ57 = "VGQ57";    // U+멤버십 서비스 > Club U+ > 클럽 명 저장
    public static final String VGQ61 = "VGQ61";    // U+멤버십 서비스 > Club U+ > 휴대폰 번호 변경
    public static final String VGQ62 = "VGQ62";    // U+멤버십 서비스 > Club U+ > 클럽 약관 리스트 조회

    public static final String VGA15 = "VGA15";    // 구 앱 지원용 / 멤버십명 및 멤버십 식별키 조회
    public static final String VGA17 = "VGA17";
    public static final String VGA19 = "VGA19";
    public static final String VGA20 = "VGA20";
    public static final String VGA31 = "VGA31";
    public static final String VGA32 = "VGA32";
    
    public static final String VGA33 = "VGA33";
    public static final String VGA34 = "VGA34";
    public static final String VGA35 = "VGA35";
    public static final String VGA36 = "VGA36";

    public static final String VCQ20 = "VCQ20";    // 구 앱 지원용 / 포인트 그룹 및 잔여 포인트 조회
    public static final String VCQ23 = "VCQ23";    // 구 앱 지원용 / Pincode 조회
    public static final String VCQ24 = "VCQ24";    // 구 앱 지원용 / 상품권 존재여부 확인 조회
    public static final String VCQ27 = "VCQ27";    // 구 앱 지원용 / 멤버십 포인트 사용가능 포인트, 교환가능 포인트 조회
    public static final String VDQ05 = "VDQ05";    // 구 앱 지원용 / 자사 SSO 처리 ( 로그인 정보 조회 )

    public static final String VGQ10 = "VGQ10";    // PCS 내부 처리용 / 출석체크 서비스 설치 일자 및 출석 기록 조회
    public static final String VGQ41 = "VGQ41";    // PCS 내부 처리용 / Club U+ 미션 목록 조회
    public static final String VGQ52 = "VGQ52";    // PCS 내부 처리용 / 클럽 가입하기
    public static final String VMA05 = "VMA05";    // PCS 내부 처리용 / 가입자 MDN 조회
    public static final String VMA05_ACK = "VMA05_ACK";
    public static final String VSQ11 = "VSQ11";    // PCS 내부 처리용 / PC SEARCH / PC SEARCH 결과 팝업 조회

    public static final String VIA05 = "VIA05";    // G8
    public static final String VIA16 = "VIA16";

    public static final String VIA13 = "VIA13";
    public static final String VIA14 = "VIA14";
    public static final String VIA15 = "VIA15";
    public static final String VIA19 = "VIA19";
    public static final String VIA20 = "VIA20";

    public static final String VGQ09 = "VGQ09";    // U+멤버십 제휴사 TIP 혜택 목록 조회
    public static final String VCA16 = "VCA16";
    public static final String VCA17 = "VCA17";
    public static final String VCS05 = "VCS05";
    public static final String VCS06 = "VCS06";
    public static final String VCS07 = "VCS07";
    public static final String VCS08 = "VCS08";
    public static final String VCS09 = "VCS09";
    public static final String VCS10 = "VCS10";
    public static final String VCS11 = "VCS11";

}
