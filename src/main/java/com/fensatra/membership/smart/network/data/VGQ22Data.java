/*
 * Flat Gson result with seven strings on top of ResultData, all starting as "" so missing keys
 * read empty under the no-arg constructor.
 */
package com.fensatra.membership.smart.network.data;

public class VGQ22Data extends ResultData {
	private String GuidanceNo = "";
	private String GuidanceTitle = "";
	/**
	 * GuidanceCont and the Faq* fields are stored exactly as received; no markup, URL or template
	 * value in them is parsed or checked here.
	 */
	private String GuidanceCont = "";
	private String FaqTemplate = "";
	private String FaqImgUrl = "";
	private String FaqLinkUrl = "";
	private String RegDate = "";
	
	public String getGuidanceNo() {
		return GuidanceNo;
	}
	/**
	 * Setters assign without a null check, so a null passed in replaces the empty default.
	 */
	public void setGuidanceNo(String guidanceNo) {
		GuidanceNo = guidanceNo;
	}
	public String getGuidanceTitle() {
		return GuidanceTitle;
	}
	public void setGuidanceTitle(String guidanceTitle) {
		GuidanceTitle = guidanceTitle;
	}
	public String getGuidanceCont() {
		return GuidanceCont;
	}
	public void setGuidanceCont(String guidanceCont) {
		GuidanceCont = guidanceCont;
	}
	public String getFaqTemplate() {
		return FaqTemplate;
	}
	public void setFaqTemplate(String faqTemplate) {
		FaqTemplate = faqTemplate;
	}
	public String getFaqImgUrl() {
		return FaqImgUrl;
	}
	public void setFaqImgUrl(String faqImgUrl) {
		FaqImgUrl = faqImgUrl;
	}
	public String getFaqLinkUrl() {
		return FaqLinkUrl;
	}
	public void setFaqLinkUrl(String faqLinkUrl) {
		FaqLinkUrl = faqLinkUrl;
	}
	public String getRegDate() {
		return RegDate;
	}
	public void setRegDate(String regDate) {
		RegDate = regDate;
	}
	
	
}
