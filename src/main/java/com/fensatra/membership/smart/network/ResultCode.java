package com.fensatra.membership.smart.network;

/**
 * Every code is a String, not an int. Match it with string equality against the code read from a
 * response; VolleyManager uses TextUtils.equals for this. The values must equal what the server
 * sends, so renumbering one stops it from matching.
 */
public interface ResultCode {
	
	/** HTTP STATUS **/
	public static final String SUCCESS = "200";
	
	public static final String ERROR_300 = "300"; // Monitoring
	public static final String ERROR_301 = "301"; // Communication Error
	public static final String ERROR_302 = "302"; // 회원아님
	public static final String ERROR_303 = "303";
	public static final String ERROR_304 = "304"; // no data
	public static final String ERROR_305 = "305"; // msp timeout
	public static final String ERROR_306 = "306"; // 업데이트 내역 없음
	/**
	 * VolleyManager acts on this code itself. On a successful response whose ResultData carries
	 * it, it cancels all queued API requests, drops every later success response and restarts
	 * IntroActivity with the server message. Tags VGA15, VGA33, VIA15, VAQ05, VAQ06 and VAQ07 are
	 * exempt and reach their listener as normal. The MSP header token is never stored from a
	 * response with this code.
	 */
	public static final String ERROR_307 = "307"; // Oauth timeout
	public static final String ERROR_308 = "308"; // ucms 배너 수신 모드 선택 시 OTP 만료
	public static final String ERROR_315 = "315"; // 계정 전환

	public static final String ERROR_317 = "317"; // 2차 인증 window 발생 시 예물 삭제를 위한 코드

	/** Target Server Status **/
	public static final String ERROR_400 = "400"; // Target server is undefined
	public static final String ERROR_401 = "401"; // Fail retry
	public static final String ERROR_404 = "404"; // Fail retry

	/** 자체 Status **/
	public static final String ERROR_501 = "501"; // NFC Detected (법인단말체크시)
	public static final String ERROR_502 = "502"; // NFC Detected (상품권 구매응답 실패시)
	public static final String ERROR_503 = "503"; // NFC Detected (잔액 조회응답 실패시)
	public static final String ERROR_504 = "504"; // NFC Detected (상품권 사용/환불응답 실패시)

	/** response header에 표시되는 경우 */
	public static final String ERROR_505 = "505"; // 정지회선
	/**
	 * 506 and 508 carry the same label, so a check meant for that case has to test both values.
	 */
	public static final String ERROR_506 = "506"; // 명의 도용
	public static final String ERROR_507 = "507"; // TCF 차단
	public static final String ERROR_508 = "508"; // 명의 도용
	public static final String ERROR_509 = "509"; // 미성년자
	public static final String ERROR_510 = "510"; // 지원하지 않는 요금제
	public static final String ERROR_511 = "511"; // 단말 분실
	public static final String ERROR_512 = "512"; // 거래중지
	public static final String ERROR_513 = "513"; // 법인소액결재
	public static final String ERROR_514 = "514"; // 만 14세미만
	public static final String ERROR_515 = "515"; // 만14세미만 + TCF
	public static final String ERROR_516 = "516"; // Fraud
	public static final String ERROR_517 = "517"; //미개통
	public static final String ERROR_518 = "518"; //멤버십 계정없음
	public static final String ERROR_519 = "519"; // 정책모듈
	public static final String ERROR_520 = "520"; // 멤버십 미가입자
	public static final String ERROR_521 = "521"; // LGU+ 회원
	public static final String ERROR_522 = "522"; // LUCME 회원
	public static final String ERROR_523 = "523"; // HLR문의코드
	public static final String ERROR_524 = "524"; // 이달에멤버십가입
	public static final String ERROR_525 = "525"; // 탈퇴3개월미만
	public static final String ERROR_526 = "526"; // 본인인증안됨(명의 도용)
	public static final String ERROR_527 = "527"; // 생년월일 미제공
	public static final String ERROR_529 = "529"; // 361
	public static final String ERROR_530 = "530"; // 35I
	public static final String ERROR_531 = "531"; // G66
	public static final String ERROR_532 = "532"; // 33C
	public static final String ERROR_533 = "533"; // 369
	public static final String ERROR_534 = "534"; // IMS
	/**
	 * The numbering skips 528 and 535 to 538. A code with no constant here matches none of these
	 * values.
	 */
	public static final String ERROR_539 = "539"; // 회선계약구분 Biz회선
	
	
	/** body에 표시되는 경우 */
	public static final String ERROR_600 = "600"; // 유효 하지 않는 파라미터
	public static final String ERROR_601 = "601"; // 파라미터의 길이 or 값이 유효하지 않음
	public static final String ERROR_602 = "602"; // 거래시각 불일치
	public static final String ERROR_603 = "603"; // 부정사용(거래에러에러시 무한 횟수 거래)
	public static final String ERROR_604 = "604"; // 금액이 맞지 않을때(사용/환불/구매 금액 불일치)
	public static final String ERROR_605 = "605"; // 유효기간 미달(상품권 구매금액이 1만원 미만시)
	public static final String ERROR_606 = "606"; // 유효기간 초과(상품권 구매금액이 10만원 초과시)
	public static final String ERROR_607 = "607"; // 한도초과(구매금액 한도 초과 시)
	public static final String ERROR_608 = "608"; // 잔액부족(잔액으로 사용이나 환불이 불가능할때)
	public static final String ERROR_609 = "609"; // 진입장벽(상품권 구매 내역 없을 시)
	public static final String ERROR_610 = "610"; // 유효액실패
	public static final String ERROR_611 = "611"; // CANCEL key length가 fail
	public static final String ERROR_612 = "612"; // 영수증 data가 없거나 길이 초과 시
	public static final String ERROR_613 = "613"; // 개인정보 부족(생년월일 값이 없을 시)
	public static final String ERROR_614 = "614"; // data fail(corp_code,shop_code)
	public static final String ERROR_615 = "615"; // CSPT 한도 시간
	public static final String ERROR_616 = "616"; // CSPT 한도 횟수 초과
	public static final String ERROR_617 = "617"; // 만14세미만
	public static final String ERROR_618 = "618"; // NFC Serial No.정보 미수신 (사전체크요청에서 NFC단말기 시리얼 정보가 Null일 경우 응답되는 코드)
	public static final String ERROR_619 = "619"; // NFC 카드 정보 미등록 (카드코드가 NFC 카드 정보에 등록되어 있지 않은 경우 응답되는 코드)
	public static final String ERROR_620 = "620"; // 서킷 ON
	public static final String ERROR_621 = "621"; // 서킷 FORCED ON
	public static final String ERROR_622 = "622"; // CSPT 거래진행중
	public static final String ERROR_623 = "623"; // 추가로 구매 가능한 포인트 금액이 없음
	public static final String ERROR_624 = "624"; // 추가구매실패
	
	/** CSPT 사용 응답코드 */
	public static final String ERROR_625 = "625"; // COUPON_INFO 치환오류
	public static final String ERROR_626 = "626"; // AUTH key error
	public static final String ERROR_627 = "627"; // reverse key error
	public static final String ERROR_628 = "628"; // FEP 응답 error
	public static final String ERROR_629 = "629"; // 취소 데이터 정합성 error
	public static final String ERROR_630 = "630"; // 전송 구간 복호화 error
	public static final String ERROR_631 = "631"; // CSPT 1회 한도 초과
	public static final String ERROR_632 = "632"; // M4? +  NOT NULL 아니면 El로 시작 아닐때
	public static final String ERROR_633 = "633"; // 법인구분자(E1) +  L1 전체가 0일 경우
	public static final String ERROR_634 = "634"; // Cspt 잔여 사용가능 금액이 0원 이하인 경우 - 포인트 소진
	public static final String ERROR_635 = "635"; // Cspt 이전 거래에 대해 환불 진행 중인 경우
	public static final String ERROR_636 = "636"; // Cspt 조정금액 처리 오류
	public static final String ERROR_638 = "638"; // Cspt ORDER_ID 가 최대 길이를 넘어가는 경우
	public static final String ERROR_639 = "639"; // 자동차지불이력 없음
	public static final String ERROR_640 = "640"; // 포인트 소진 (추가 구매)
	public static final String ERROR_641 = "641"; // 자동충전예약 건이 존재
	public static final String ERROR_642 = "642"; // 최대충전한도건이 존재
	public static final String ERROR_643 = "643"; // Cspt 회원 탈퇴 완료 (포인트 환불건 마무리)
	public static final String ERROR_644 = "644"; // Cspt 회원 탈퇴 진행 중 (포인트 환불 절차 진행 건)
	public static final String ERROR_650 = "650"; // FDS 오류
	public static final String ERROR_661 = "661"; // 자동알림close
	public static final String ERROR_669 = "669"; // C0/C0 표시
	public static final String ERROR_683 = "683"; // CSPT 회원으로 가입하지 않은 경우
	
	public static final String ERROR_700 = "700"; // 설문 FOTA 필요시
	public static final String ERROR_701 = "701"; // 이미참여

	
	public static final String ERROR_911 = "911";

	/** 999 표시 */
	public static final String ERROR_999 = "999";
	
}
