/*
 * Describes one brand entry as string fields and gives brands a natural order by BrandName, so a
 * list of them can be sorted directly. Every field starts as "".
 */
package com.fensatra.membership.smart.network.data;

public class SBrandItem implements Comparable<SBrandItem> {
	private String BrandId 				= "";
	private String BrandName 			= "";
	private String BrandImgUrl			= "";
	private String ServiceType 			= "";
	private String PayBenefitDetail 	= "";
	private String MemBenefitDetail 	= "";
	private String Owner 				= "";
	private String CategoryName 		= "";
	private String BrandType 			= "";
	
	/**
	 * The reward fields are grouped apart from the brand fields; RewardRate has a setter, while
	 * the other two have only getters.
	 */
	private String RewardRate			= "";
	private String RewardRateComment	= "";
	private String RewardContent		= "";
	
	public String getBrandId() {
		return BrandId;
	}
	public void setBrandId(String brandId) {
		BrandId = brandId;
	}
	public String getBrandName() {
		return BrandName;
	}
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}
	public String getBrandImgUrl() {
		return BrandImgUrl;
	}
	public void setBrandImgUrl(String brandImgUrl) {
		BrandImgUrl = brandImgUrl;
	}
	public String getServiceType() {
		return ServiceType;
	}
	public void setServiceType(String serviceType) {
		ServiceType = serviceType;
	}
	public String getPayBenefitDetail() {
		return PayBenefitDetail;
	}
	public void setPayBenefitDetail(String payBenefitDetail) {
		PayBenefitDetail = payBenefitDetail;
	}
	public String getMemBenefitDetail() {
		return MemBenefitDetail;
	}
	public void setMemBenefitDetail(String memBenefitDetail) {
		MemBenefitDetail = memBenefitDetail;
	}
	public String getOwner() {
		return Owner;
	}
	public void setOwner(String owner) {
		Owner = owner;
	}
	public String getCategoryName() {
		return CategoryName;
	}
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
	public String getBrandType() {
		return BrandType;
	}
	public void setBrandType(String brandType) {
		BrandType = brandType;
	}
	
	/**
	 * Compares names with String.compareTo, which is case-sensitive and goes by UTF-16 code units:
	 * "Zeta" sorts before "alpha" because 'Z' (90) is below 'a' (97). Equal names return 0 even
	 * when other fields differ, so a TreeSet would keep only one of them. Both names must be
	 * non-null, or a NullPointerException is thrown.
	 */
	@Override
	public int compareTo(SBrandItem another) {
		return BrandName.compareTo(another.BrandName);
	}
	
	public String getRewardRate() {
		return RewardRate;
	}
	public void setRewardRate(String rewardRate) {
		RewardRate = rewardRate;
	}
	
	public String getRewardRateComment() {
		return RewardRateComment;
	}
	public String getRewardContent() {
		return RewardContent;
	}
}
