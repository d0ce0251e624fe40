/*
 * Public static int codes named for scan, rooting and virus outcomes, two message IDs and a
 * request code, plus site ID and license key strings.
 */
package com.fensatra.membership.smart.consts;

public class MVaccineConsts {
	/**
	 * The seven codes from 1000 to 1230 all differ, so a received code maps to exactly one
	 * constant; keep any new code distinct.
	 */
	public static final int SCAN_STOP = 1230;
	public static final int ROOTING_YES = 1220;
	public static final int ROOTING_YES_OR_NO = 1210;
	public static final int ROOTING_EXIT_APP = 1200;
	public static final int EXIST_VIRUS_CASE2 = 1100;
	public static final int MESSAGE_ID = 12345;
	public static final int MESSAGE_ID1 = 123456;

	public static final int EXIST_VIRUS_CASE1 = 1010;
	public static final int EMPTY_VIRUS = 1000;

	public static final String SITE_ID = "YOUR_SITE_ID"; // 사이트 ID값
	public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
	public static final int REQUEST_CODE = 777;
}
