/*
 * Carries the details of a single coupon as flat text fields plus two lists of image links, on top
 * of whatever ResultData holds. Every field starts initialised (empty strings, empty ArrayLists),
 * so a fresh instance returns no null from a getter until a setter stores one. Getters hand back
 * the stored lists and setters keep the references they are given, so list contents are shared
 * with the caller, not copied. No setter checks or converts its value.
 */
package com.fensatra.membership.smart.network.data;

import java.util.ArrayList;
import java.util.List;

public class VCQ02Data extends ResultData {

	private String CouponId = "";
	private String CouponName = "";
	private String ViewType = "";
	private String StoreId = "";
	private String StoreName = "";
	private String NfcType = "";
	/**
	 * ImageUrlList and ImageUrl are independent; nothing here keeps the single link in step with
	 * the list, so code reading one must not assume the other is filled.
	 */
	private List<String> ImageUrlList = new ArrayList<>();
	private String ImageUrl = "";
	private String UsePlace = "";
	/**
	 * Dates and period values are raw text; any comparison or arithmetic needs parsing by the
	 * caller, and the empty default is not a valid date.
	 */
	private String StartDate = "";
	private String EndDate = "";
	private String PeriodType = "";
	private String Period = "";
	private String Owner = "";
	/**
	 * Rate is text as well; Double.parseDouble("") throws NumberFormatException, so the empty
	 * default must be handled before converting.
	 */
	private String Rate = "";
	/**
	 * Like the image pair above, ThumbnailUrlList and ThumbnailUrl are set separately and may
	 * disagree.
	 */
	private List<String> ThumbnailUrlList = new ArrayList<>();
	private String ThumbnailUrl = "";
	private String SNSYn = "";
	private String CouponType = "";
	private String IssueUrl = "";
	private String Tel = "";
	private String Url = "";
	private String PackageName = "";
	private String MarketType = "";
	private String MarketDetail = "";
	private String UsePlaceAddr = "";
	/**
	 * Position values are text; convert only after checking for the empty default, which does not
	 * parse as a number.
	 */
	private String UsePlaceLat = "";
	private String UsePlaceLng = "";
	private String Address = "";
	private String CouponDownYn = "";

	public String getCouponId() {
		return CouponId;
	}

	public void setCouponId(String couponId) {
		CouponId = couponId;
	}

	public String getCouponName() {
		return CouponName;
	}

	public void setCouponName(String couponName) {
		CouponName = couponName;
	}

	public String getViewType() {
		return ViewType;
	}

	public void setViewType(String viewType) {
		ViewType = viewType;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public String getNfcType() {
		return NfcType;
	}

	public void setNfcType(String nfcType) {
		NfcType = nfcType;
	}

	/**
	 * Returns the live list; adding to it changes this object.
	 */
	public List<String> getImageUrlList() {
		return ImageUrlList;
	}

	/**
	 * Keeps the reference; null is accepted and then returned by the getter.
	 */
	public void setImageUrlList(List<String> imageUrlList) {
		ImageUrlList = imageUrlList;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getUsePlace() {
		return UsePlace;
	}

	public void setUsePlace(String usePlace) {
		UsePlace = usePlace;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getPeriodType() {
		return PeriodType;
	}

	public void setPeriodType(String periodType) {
		PeriodType = periodType;
	}

	public String getPeriod() {
		return Period;
	}

	public void setPeriod(String period) {
		Period = period;
	}

	public String getOwner() {
		return Owner;
	}

	public void setOwner(String owner) {
		Owner = owner;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public List<String> getThumbnailUrlList() {
		return ThumbnailUrlList;
	}

	public void setThumbnailUrlList(List<String> thumbnailUrlList) {
		ThumbnailUrlList = thumbnailUrlList;
	}

	public String getThumbnailUrl() {
		return ThumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		ThumbnailUrl = thumbnailUrl;
	}

	public String getSNSYn() {
		return SNSYn;
	}

	/**
	 * The parameter has the field's exact name, so this. is required; a bare SNSYn = SNSYn would
	 * assign the parameter to itself and leave the field unchanged.
	 */
	public void setSNSYn(String SNSYn) {
		this.SNSYn = SNSYn;
	}

	public String getCouponType() {
		return CouponType;
	}

	public void setCouponType(String couponType) {
		CouponType = couponType;
	}

	public String getIssueUrl() {
		return IssueUrl;
	}

	public void setIssueUrl(String issueUrl) {
		IssueUrl = issueUrl;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getPackageName() {
		return PackageName;
	}

	public void setPackageName(String packageName) {
		PackageName = packageName;
	}

	public String getMarketType() {
		return MarketType;
	}

	public void setMarketType(String marketType) {
		MarketType = marketType;
	}

	public String getMarketDetail() {
		return MarketDetail;
	}

	public void setMarketDetail(String marketDetail) {
		MarketDetail = marketDetail;
	}

	public String getUsePlaceAddr() {
		return UsePlaceAddr;
	}

	public void setUsePlaceAddr(String usePlaceAddr) {
		UsePlaceAddr = usePlaceAddr;
	}

	public String getUsePlaceLat() {
		return UsePlaceLat;
	}

	public void setUsePlaceLat(String usePlaceLat) {
		UsePlaceLat = usePlaceLat;
	}

	public String getUsePlaceLng() {
		return UsePlaceLng;
	}

	public void setUsePlaceLng(String usePlaceLng) {
		UsePlaceLng = usePlaceLng;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCouponDownYn() {
		return CouponDownYn;
	}

	public void setCouponDownYn(String couponDownYn) {
		CouponDownYn = couponDownYn;
	}
}
