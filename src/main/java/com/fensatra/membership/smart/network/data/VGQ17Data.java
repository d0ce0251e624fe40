/*
 * Flat Gson result of five strings on top of ResultData, each defaulting to "" so absent keys read
 * as empty when built through the no-arg constructor.
 */
package com.fensatra.membership.smart.network.data;

public class VGQ17Data extends ResultData {
	/**
	 * JoinYn and PayAbleYn are plain strings, so callers compare their text; nothing here checks
	 * their content.
	 */
	private String JoinYn = "";
	private String AccountName = "";
	private String ImgUrl = "";
	private String PayStatus = "";
	private String PayAbleYn = "";
	
	
	public String getJoinYn() {
		return JoinYn;
	}
	public void setJoinYn(String joinYn) {
		JoinYn = joinYn;
	}
	public String getAccountName() {
		return AccountName;
	}
	public void setAccountName(String accountName) {
		AccountName = accountName;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getPayStatus() {
		return PayStatus;
	}
	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}
	public String getPayAbleYn() {
		return PayAbleYn;
	}
	public void setPayAbleYn(String payAbleYn) {
		PayAbleYn = payAbleYn;
	}
	
}
