package com.lormerex.issacweb;

/**
 * The IssacWebServer constructors read this once and store the string.
 */
public interface IssacWebServerPriKey {
	
	/**
	 * 평문형식의 Private키 문자열을 제공한다.
	 * @return String
	 */
	String issacweb_get_prikey();
}
