/*
 * Holds one row of a notice list: id, type, title, date and service type as strings, plus the
 * FixYn flag. It lacks the description body that SNoticeDetail holds and does not extend
 * ResultData.
 */
package com.fensatra.membership.smart.network.data;

public class SNoticeItem {
	private String NoticeId = "";
	private String Type = "";
	private String Title = "";
	private String Date = "";
	private String ServiceType = "";
	/**
	 * The flag holds a letter as a string, so check it with "Y".equals(getFixYn()).
	 */
	private String FixYn = ""; 			// N: 일반 목록, Y: 상단 고정 목록
	public String getNoticeId() {
		return NoticeId;
	}
	public void setNoticeId(String noticeId) {
		NoticeId = noticeId;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getServiceType() {
		return ServiceType;
	}
	public void setServiceType(String serviceType) {
		ServiceType = serviceType;
	}
	public String getFixYn() {
		return FixYn;
	}
	public void setFixYn(String fixYn) {
		FixYn = fixYn;
	}
}
