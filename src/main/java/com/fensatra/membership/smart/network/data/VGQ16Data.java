/*
 * Carries a member profile result as strings, and after Gson fills it, decryptData turns five of
 * them from cipher text into plain text using a key derived from the header token that ResultData
 * supplies. Name, Address1, Address2 and Email are decrypted and then URL-decoded as UTF-8, Birth
 * is only decrypted, and the remaining fields stay as received. Until decryptData runs, the
 * getters of those five fields return the received cipher text.
 */
package com.fensatra.membership.smart.network.data;

import com.fensatra.membership.smart.util.LogicCrypto;

import java.net.URLDecoder;

public class VGQ16Data extends ResultData {
	private String Name   = "";
	private String Birth  = "";
	private String Gender = "";
	private String Nation = "";
	private String AdYn = "";
	private String AddrType = ""; 
	private String Address1 = "";
	private String Address2 = "";
	private String ZipCode = "";

	private String Email = "";
	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getBirth() {
		return Birth;
	}
	public void setBirth(String birth) {
		Birth = birth;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getNation() {
		return Nation;
	}
	public void setNation(String nation) {
		Nation = nation;
	}
	public String getAdYn() {
		return AdYn;
	}
	public void setAdYn(String adYn) {
		AdYn = adYn;
	}
	public String getAddrType() {
		return AddrType;
	}
	public void setAddrType(String addrType) {
		AddrType = addrType;
	}
	public String getAddress1() {
		return Address1;
	}
	public void setAddress1(String address1) {
		Address1 = address1;
	}
	public String getAddress2() {
		return Address2;
	}
	public void setAddress2(String address2) {
		Address2 = address2;
	}
	public String getZipCode() {
		return ZipCode;
	}
	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}



	/**
	 * 데이터 복호화
	 * 
	 * @return 복호화 성공 여부 (실패 시 복호화 대상 필드는 빈 문자열로 초기화)
	 */
	public boolean decryptData() {
		// The token is read once, but LogicCrypto.makeKeyFromToken rebuilds the key from it for
		// each field.
		String headerToken = getHeaderToken();

		try {
			// URLDecoder turns both "+" and "%20" into a space, so "a+b" and "a%20b" both become
			// "a b"; a malformed escape throws IllegalArgumentException, which the catch below
			// handles.
			Name = URLDecoder.decode(LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(headerToken), Name), "UTF-8");
			// Birth skips URL decoding, so any percent escape in its plain text is kept as is.
			Birth = LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(headerToken), Birth);
			Address1 = URLDecoder.decode(LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(headerToken), Address1), "UTF-8");
			Address2 = URLDecoder.decode(LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(headerToken), Address2), "UTF-8");
			Email = URLDecoder.decode(LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(headerToken), Email), "UTF-8");
		} catch (Exception e) {
			// Fields already decrypted before the failure are wiped too, so the five never end up
			// as a mix of plain and cipher values; a second call would pass the plain values back
			// into decrypt.
			Name = "";
			Birth = "";
			Address1 = "";
			Address2 = "";
			Email = "";
			return false;
		}
		return true;
    }
}
