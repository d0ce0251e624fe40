/*
 * Carries one push message as strings: the display content (title, messages, image and their
 * attributes), delivery and service identifiers, and an optional extra link whose meaning is set
 * by its type codes. The class has no logic of its own, so readers choose which fields to use from
 * the code values noted beside them. Every field defaults to "" rather than null.
 */
package com.fensatra.membership.smart.network.data;

public class PushData {
	private String pushVersion			= "";
	private String msgId				= "";
	/**
	 * pushViewType and locationType are free strings here, and this class enforces no set of
	 * allowed values for them.
	 */
	private String pushViewType			= "";
	private String pushImgUrl			= "";
	private String pushNotiMessage		= "";
	private String pushTitle			= "";
	private String pushTitleAttr		= "";
	private String pushMessage			= "";	// pushNotiMessage가 ""일 경우만 사용한다.
	private String pushMessageAttr		= "";	// 자세히보기 ""일 경우
	private String locationType			= "";
	private String pushType				= ""; 	// 푸시메시지 수신 타입 (Y:앱푸시만, N:문자만, C:앱푸시 또는 문자)
	private String serviceId			= "";	// 서비스ID
	private String serviceName			= "";	// URL or Action 이름
	/**
	 * The type codes are digits held as strings, so compare them with equals: for example,
	 * "2".equals(getExtraLinkType()) is the case where extraLinkUrl applies.
	 */
	private String extraLinkType		= "";	// 1:외부앱 입력, 2:외부웹페이지 입력, 3:캠페인 입력, 4:전시그룹 입력, 5:전시카테고리 입력, 6:상품상세 입력
	private String extraLinkUrl			= "";	// extraLinkType ==2 인 경우 사용한다.
	/**
	 * extraLinkAppType and extraLinkAppInfo go together: the three app-type codes line up in order
	 * with the three kinds of info listed below, so "2" pairs with an AppStore ID.
	 */
	private String extraLinkAppType		= "";	// 1:Android,2:IOS,3:CommonJson
	private String extraLinkAppInfo		= "";	// 앱URI Scheme, AppStore ID, CommonJson문자열 중 하나
	private String extraLinkAppPackage	= "";	// AppPackageName

	public String getPushVersion() {
		return pushVersion;
	}
	/**
	 * Each setter stores the given reference without a null check, so passing null replaces the ""
	 * default and the matching getter then returns null.
	 */
	public void setPushVersion(String pushVersion) {
		this.pushVersion = pushVersion;
	}
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public String getPushViewType() {
		return pushViewType;
	}
	public void setPushViewType(String pushViewType) {
		this.pushViewType = pushViewType;
	}
	public String getPushImgUrl() {
		return pushImgUrl;
	}
	/**
	 * The parameter is named pushImageUrl, but the value goes into pushImgUrl, the field that
	 * getPushImgUrl returns.
	 */
	public void setPushImgUrl(String pushImageUrl) {
		this.pushImgUrl = pushImageUrl;
	}
	public String getPushNotiMessage() {
		return pushNotiMessage;
	}
	public void setPushNotiMessage(String pushNotiMessage) {
		this.pushNotiMessage = pushNotiMessage;
	}
	public String getPushTitle() {
		return pushTitle;
	}
	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}
	public String getPushTitleAttr() {
		return pushTitleAttr;
	}
	public void setPushTitleAttr(String pushTitleAttr) {
		this.pushTitleAttr = pushTitleAttr;
	}
	public String getPushMessage() {
		return pushMessage;
	}
	public void setPushMessage(String pushMessage) {
		this.pushMessage = pushMessage;
	}
	public String getPushMessageAttr() {
		return pushMessageAttr;
	}
	public void setPushMessageAttr(String pushMessageAttr) {
		this.pushMessageAttr = pushMessageAttr;
	}
	public String getLocationType() {
		return locationType;
	}
	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}
	public String getPushType() {
		return pushType;
	}
	public void setPushType(String pushType) {
		this.pushType = pushType;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getExtraLinkType() {
		return extraLinkType;
	}
	public void setExtraLinkType(String extraLinkType) {
		this.extraLinkType = extraLinkType;
	}
	public String getExtraLinkUrl() {
		return extraLinkUrl;
	}
	public void setExtraLinkUrl(String extraLinkUrl) {
		this.extraLinkUrl = extraLinkUrl;
	}
	public String getExtraLinkAppType() {
		return extraLinkAppType;
	}
	public void setExtraLinkAppType(String extraLinkAppType) {
		this.extraLinkAppType = extraLinkAppType;
	}
	public String getExtraLinkAppInfo() {
		return extraLinkAppInfo;
	}
	public void setExtraLinkAppInfo(String extraLinkAppInfo) {
		this.extraLinkAppInfo = extraLinkAppInfo;
	}
	public String getExtraLinkAppPackage() {
		return extraLinkAppPackage;
	}
	public void setExtraLinkAppPackage(String extraLinkAppPackage) {
		this.extraLinkAppPackage = extraLinkAppPackage;
	}	
}
