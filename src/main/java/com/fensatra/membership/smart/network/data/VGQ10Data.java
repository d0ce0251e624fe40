/*
 * Flat Gson result with four strings on top of ResultData; each starts as "", so a missing key
 * reads as empty rather than null when the object is built through its no-arg constructor.
 */
package com.fensatra.membership.smart.network.data;

public class VGQ10Data extends ResultData {
	private String NoticeId = "";
	private String Title = "";
	private String Description = "";
	private String Date = "";
	public String getNoticeId() {
		return NoticeId;
	}
	public void setNoticeId(String NoticeId) {
		this.NoticeId = NoticeId;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String Title) {
		this.Title = Title;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String Description) {
		this.Description = Description;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String Date) {
		this.Date = Date;
	}
	
	
}
