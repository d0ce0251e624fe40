/*
 * Flat Gson result adding RegDate and IsNew to ResultData as strings, each defaulting to "".
 */
package com.fensatra.membership.smart.network.data;

public class VGQ25Data extends ResultData {
	private String RegDate = "";
	private String IsNew = "";
	public String getRegDate() {
		return RegDate;
	}
	public void setRegDate(String regDate) {
		RegDate = regDate;
	}
	public String getIsNew() {
		return IsNew;
	}
	public void setIsNew(String isNew) {
		IsNew = isNew;
	}
}
