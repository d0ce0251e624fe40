package com.lormerex.issacweb;

/**
 * IssacWeb 에 정의한 상수들
 */
public class IssacWebGlobalConstant {
	public static final int ISSACWEB_CHARSET_NO_ENCODING = 1; // Java 의 String 을 그대로
																// 사용
	public static final int ISSACWEB_CHARSET_EUCKR = 2; // CIS 등의 한글 엔코딩 사용
	public static final int ISSACWEB_CHARSET_UTF8 = 3; // EUCKR 한글 엔코딩이 필요 없는
														// UTF-8 사용
	public static final int ISSACWEB_SEED = 1; // 데이터 암호화, 복호화 암호화 타입
	public static final int ISSACWEB_ARIA = 2;
	public static final int ISSACWEB_AES256 = 3;

	public static final int ISSACWEB_SHA1 = 1; // 다이제스트 계산 종류
	public static final int ISSACWEB_SHA256 = 2;
	public static final int ISSACWEB_SHA384 = 3;
	public static final int ISSACWEB_SHA512 = 4;

	public static final int ISSACWEB_RSA_SHA1 = 1; // 전자서명 알고리즘 종류
	public static final int ISSACWEB_RSA_SHA256 = 2;
	public static final int ISSACWEB_RSA_SHA384 = 3;
	public static final int ISSACWEB_RSA_SHA512 = 4;

}
