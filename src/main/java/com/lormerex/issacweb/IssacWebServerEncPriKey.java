package com.lormerex.issacweb;

/**
 * Supplies the private key string in encrypted form.
 */
public interface IssacWebServerEncPriKey {
	
	/**
	 * 암호화된  Private키 문자열을 제공한다.
	 * @return String
	 */
	String issacweb_get_encprikey();
}
