/*
 * Holds one brand's detail response as a flat set of fifteen string fields, with no nested list or
 * attribute block. Under Gson's default naming, each field is filled from the key spelled like it,
 * alongside whatever ResultData declares. Any key the response lacks stays an empty string.
 * Nothing is parsed or validated, so every getter returns the text exactly as received, or null
 * after a setter was given null.
 */
package com.fensatra.membership.smart.network.data;

public class VBQ11Data extends ResultData {

    private String BrandId = "";
    private String BrandName = "";
    /**
     * The image address is kept as plain text; nothing here checks that it is a well-formed URL.
     */
    private String BrandImgUrl = "";
    private String ServiceType = "";
    private String PayBenefitDetail = "";
    private String MemBenefitDetail = "";
    /**
     * Tel and Homepage are stored verbatim, and formatting or dialing rules are left to the code
     * that reads them.
     */
    private String Tel = "";
    private String Homepage = "";
    /**
     * AppPackage and IosRunCmd are separate strings held side by side; neither is derived from the
     * other.
     */
    private String AppPackage = "";
    private String IosRunCmd = "";
    private String Owner = "";
    private String ViewType = "";
    private String ExtCardCode = "";
    /**
     * This Yn value stays a string, so readers compare its text; this class never turns it into a
     * boolean.
     */
    private String OptServicesYn = "";
    /**
     * PayBrandId is its own field and is not filled from BrandId here; each takes only the value
     * sent under its own key.
     */
    private String PayBrandId = "";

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

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getHomepage() {
        return Homepage;
    }

    public void setHomepage(String homepage) {
        Homepage = homepage;
    }

    public String getAppPackage() {
        return AppPackage;
    }

    public void setAppPackage(String appPackage) {
        AppPackage = appPackage;
    }

    public String getIosRunCmd() {
        return IosRunCmd;
    }

    public void setIosRunCmd(String iosRunCmd) {
        IosRunCmd = iosRunCmd;
    }

    public String getOwner() {
        return Owner;
    }

    public void setOwner(String owner) {
        Owner = owner;
    }

    public String getViewType() {
        return ViewType;
    }

    public void setViewType(String viewType) {
        ViewType = viewType;
    }

    public String getExtCardCode() {
        return ExtCardCode;
    }

    public void setExtCardCode(String extCardCode) {
        ExtCardCode = extCardCode;
    }

    public String getOptServicesYn() {
        return OptServicesYn;
    }

    public void setOptServicesYn(String optServicesYn) {
        OptServicesYn = optServicesYn;
    }

    public String getPayBrandId() {
        return PayBrandId;
    }

    public void setPayBrandId(String payBrandId) {
        PayBrandId = payBrandId;
    }

}
