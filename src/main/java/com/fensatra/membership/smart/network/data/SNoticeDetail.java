/*
 * Holds one notice's full content (id, type, title, description, date and service type) together
 * with the result fields inherited from ResultData, so a single object carries both the response
 * status and the notice.
 */
package com.fensatra.membership.smart.network.data;

public class SNoticeDetail extends ResultData {
	/**
	 * Same fields as SNoticeItem, plus Description and without FixYn.
	 */
	private String NoticeId = "";
	private String Type = "";
	private String Title = "";
	private String Description = "";
	private String Date = "";
	private String ServiceType = "";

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
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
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
}
