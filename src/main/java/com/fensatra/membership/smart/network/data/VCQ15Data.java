/*
 * Holds one coupon's full set of text fields and two image lists on top of ResultData, built from
 * a map of string keys to string values. The only constructor copies 21 keys from the map into
 * matching fields; the other 16 fields, both lists included, keep their initial empty values and
 * change only through setters. With no no-argument constructor declared, code creating an instance
 * must supply a map, and the map's exact key spelling decides which fields get values.
 */
package com.fensatra.membership.smart.network.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VCQ15Data extends ResultData {
	/**
	 * Each field starts as an empty string or empty list, but the constructor overwrites 21 of
	 * these with map lookups, which can be null.
	 */
	private String CouponKey = "";
	private String CouponId = "";
	private String CouponName = "";
	private String ViewType = "";
	private String StoreId = "";
	private String StoreName = "";
	private String NfcType = "";
	/**
	 * The constructor never fills ImageUrlList; only setImageUrlList changes it, while ImageUrl
	 * comes from the map.
	 */
	private List<String> ImageUrlList = new ArrayList<>();
	private String ImageUrl = "";
	private String CouponNo = "";
	private String UsePlace = "";
	private String Barcode = "";
	private String BarcodeType = "";
	private String ContentNo = "";
	private String UseYn = "";
	/**
	 * Dates are raw text; parse before comparing, and expect null here when the map lacked the
	 * key.
	 */
	private String StartDate = "";
	private String EndDate = "";
	private String Rate = "";
	private List<String> ThumbnailUrlList = new ArrayList<>();
	private String ThumbnailUrl = "";
	private String SNSYn = "";
	private String CouponType = "";
	private String Tel = "";
	private String WebUrl = "";
	private String AppPackage = "";
	private String Url = "";
	private String PackageName = "";
	private String MarketType = "";
	private String MarketDetail = "";
	/**
	 * UsePlaceAddr, UsePlaceLat and UsePlaceLng are not read from the map, so they stay empty
	 * until a setter runs; the position values are text and the empty default does not parse as a
	 * number.
	 */
	private String UsePlaceAddr = "";
	private String UsePlaceLat = "";
	private String UsePlaceLng = "";
	/**
	 * ApprovalLinkUrl and IsPin are only set through setters, while Memo, Origin and CouponMenual
	 * come from the map.
	 */
	private String ApprovalLinkUrl = "";
	private String Memo = "";
	private String Origin = "";
	private String CouponMenual = "";
	private String IsPin = "";





	/**
	 * Reads each key with HashMap.get, which returns null for an absent key, so a map missing
	 * "Memo" leaves Memo null rather than empty and getMemo() then returns null. A null map throws
	 * NullPointerException on the first lookup. Keys are case-sensitive and must match exactly,
	 * for example "CouponMenual"; a differently spelled key is ignored. The map itself is not
	 * kept, so later changes to it do not reach this object.
	 */
	public VCQ15Data(HashMap<String,String> data) {
		// Example: data {"StoreName":"A","StoreId":"7"} gives StoreName "A" and StoreId "7", null
		// for the other 19 looked-up fields, and "" for Tel and the other fields never read here.
		this.StoreName = data.get("StoreName");
		this.StoreId = data.get("StoreId");
		this.Barcode = data.get("Barcode");
		this.CouponType = data.get("CouponType");

		this.CouponKey = data.get("CouponKey");
		this.BarcodeType = data.get("BarcodeType");
		this.EndDate = data.get("EndDate");
		this.CouponNo = data.get("CouponNo");
		this.CouponName = data.get("CouponName");

		this.ImageUrl = data.get("ImageUrl");
		this.CouponId = data.get("CouponId");
		this.StartDate = data.get("StartDate");
		this.UseYn = data.get("UseYn");
		this.ViewType = data.get("ViewType");

		this.ContentNo = data.get("ContentNo");
		this.NfcType = data.get("NfcType");
		this.Memo = data.get("Memo");
		this.Origin = data.get("Origin");
		this.UsePlace = data.get("UsePlace");

		// ThumbnailUrl is read but ThumbnailUrlList is not, so the single link and the list can
		// disagree.
		this.CouponMenual = data.get("CouponMenual");
		this.ThumbnailUrl = data.get("ThumbnailUrl");
	}

	public String getCouponKey() {
		return CouponKey;
	}

	public void setCouponKey(String couponKey) {
		CouponKey = couponKey;
	}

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
	 * Returns the live list held here; mutating it changes this object.
	 */
	public List<String> getImageUrlList() {
		return ImageUrlList;
	}

	/**
	 * Keeps the given reference, null included.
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

	public String getCouponNo() {
		return CouponNo;
	}

	public void setCouponNo(String couponNo) {
		CouponNo = couponNo;
	}

	public String getUsePlace() {
		return UsePlace;
	}

	public void setUsePlace(String usePlace) {
		UsePlace = usePlace;
	}

	public String getBarcode() {
		return Barcode;
	}

	public void setBarcode(String barcode) {
		Barcode = barcode;
	}

	public String getBarcodeType() {
		return BarcodeType;
	}

	public void setBarcodeType(String barcodeType) {
		BarcodeType = barcodeType;
	}

	public String getContentNo() {
		return ContentNo;
	}

	public void setContentNo(String contentNo) {
		ContentNo = contentNo;
	}

	public String getUseYn() {
		return UseYn;
	}

	public void setUseYn(String useYn) {
		UseYn = useYn;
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
	 * this. is needed because the parameter has the field's exact name; without it the field would
	 * stay unchanged.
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

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getWebUrl() {
		return WebUrl;
	}

	public void setWebUrl(String webUrl) {
		WebUrl = webUrl;
	}

	public String getAppPackage() {
		return AppPackage;
	}

	public void setAppPackage(String appPackage) {
		AppPackage = appPackage;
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

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}

	public String getOrigin() {
		return Origin;
	}

	public void setOrigin(String origin) {
		Origin = origin;
	}

	public String getCouponMenual() {
		return CouponMenual;
	}

	public void setCouponMenual(String couponMenual) {
		CouponMenual = couponMenual;
	}

	public String getApprovalLinkUrl() {
		return ApprovalLinkUrl;
	}

	public void setApprovalLinkUrl(String approvalLinkUrl) {
		ApprovalLinkUrl = approvalLinkUrl;
	}

	public String getIsPin() {
		return IsPin;
	}

	public void setIsPin(String isPin) {
		IsPin = isPin;
	}
}
