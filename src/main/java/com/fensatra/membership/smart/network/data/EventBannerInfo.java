/*
 * Holds one event banner's image address and name, plus the kind and id of the content it points
 * to, as plain string fields with getters and setters.
 */
package com.fensatra.membership.smart.network.data;

public class EventBannerInfo {
	/**
	 * Each field starts as "", so a getter returns an empty string rather than null until a setter
	 * stores another value.
	 */
	private String TargetType			= "";
	private String TargetContentId		= "";
	private String BannerImgUrl			= "";
	private String BannerName			= "";
	
	public String getTargetType() {
		return TargetType;
	}
	public void setTargetType(String targetType) {
		TargetType = targetType;
	}
	public String getTargetContentId() {
		return TargetContentId;
	}
	public void setTargetContentId(String targetContentId) {
		TargetContentId = targetContentId;
	}
	public String getBannerImgUrl() {
		return BannerImgUrl;
	}
	public void setBannerImgUrl(String bannerImgUrl) {
		BannerImgUrl = bannerImgUrl;
	}
	public String getBannerName() {
		return BannerName;
	}
	public void setBannerName(String bannerName) {
		BannerName = bannerName;
	};
}
