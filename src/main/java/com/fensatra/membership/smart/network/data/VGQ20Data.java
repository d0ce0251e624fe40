/*
 * Flat Gson result of fourteen strings on top of ResultData, holding two pairs of description and
 * image-path fields plus link fields and RegDate. Each field starts as "" so absent keys read
 * empty when Gson builds the object through its no-arg constructor, while the setters store null
 * as given.
 */
package com.fensatra.membership.smart.network.data;

public class VGQ20Data extends ResultData {
	/**
	 * NotiNo has a different prefix from the Notice* fields; under Gson's default naming each key
	 * must match its field name exactly, so renaming a field changes which JSON key it reads.
	 */
	private String NotiNo = "";
	private String NotiTemplate = "";
	private String NoticeType = "";
	private String NoticeTitle = "";
	private String NoticeDesc = "";
	private String NoticeImgPath = "";
	/**
	 * NoticeDesc2 and NoticeImgPath2 are separate keys from NoticeDesc and NoticeImgPath; nothing
	 * here falls back from one to the other when either is empty.
	 */
	private String NoticeDesc2 = "";
	private String NoticeImgPath2 = "";
	/**
	 * The link fields are kept as raw strings with no URL parsing or validation, so a malformed
	 * value reaches the caller unchanged.
	 */
	private String NoticeLinkUrl = "";
	private String NoticeLinkType = "";
	private String LinkButtonType = "";
	private String LinkButton = "";
	private String EventSeq = "";
	private String RegDate = "";
	public String getNotiNo() {
		return NotiNo;
	}
	public void setNotiNo(String NotiNo) {
		this.NotiNo = NotiNo;
	}
	public String getNotiTemplate() {
		return NotiTemplate;
	}
	public void setNotiTemplate(String NotiTemplate) {
		this.NotiTemplate = NotiTemplate;
	}
	public String getNoticeType() {
		return NoticeType;
	}
	public void setNoticeType(String NoticeType) {
		this.NoticeType = NoticeType;
	}
	public String getNoticeTitle() {
		return NoticeTitle;
	}
	public void setNoticeTitle(String NoticeTitle) {
		this.NoticeTitle = NoticeTitle;
	}
	public String getNoticeDesc() {
		return NoticeDesc;
	}
	public void setNoticeDesc(String NoticeDesc) {
		this.NoticeDesc = NoticeDesc;
	}
	public String getNoticeImgPath() {
		return NoticeImgPath;
	}
	public void setNoticeImgPath(String NoticeImgPath) {
		this.NoticeImgPath = NoticeImgPath;
	}
	public String getNoticeDesc2() {
		return NoticeDesc2;
	}
	public void setNoticeDesc2(String NoticeDesc2) {
		this.NoticeDesc2 = NoticeDesc2;
	}
	public String getNoticeImgPath2() {
		return NoticeImgPath2;
	}
	public void setNoticeImgPath2(String NoticeImgPath2) {
		this.NoticeImgPath2 = NoticeImgPath2;
	}
	public String getNoticeLinkUrl() {
		return NoticeLinkUrl;
	}
	public void setNoticeLinkUrl(String NoticeLinkUrl) {
		this.NoticeLinkUrl = NoticeLinkUrl;
	}
	public String getNoticeLinkType() {
		return NoticeLinkType;
	}
	public void setNoticeLinkType(String NoticeLinkType) {
		this.NoticeLinkType = NoticeLinkType;
	}
	public String getLinkButtonType() {
		return LinkButtonType;
	}
	public void setLinkButtonType(String LinkButtonType) {
		this.LinkButtonType = LinkButtonType;
	}
	public String getLinkButton() {
		return LinkButton;
	}
	public void setLinkButton(String LinkButton) {
		this.LinkButton = LinkButton;
	}
	public String getEventSeq() {
		return EventSeq;
	}
	public void setEventSeq(String EventSeq) {
		this.EventSeq = EventSeq;
	}
	public String getRegDate() {
		return RegDate;
	}
	public void setRegDate(String RegDate) {
		this.RegDate = RegDate;
	}
	
	
}
