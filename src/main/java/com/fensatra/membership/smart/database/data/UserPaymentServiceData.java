/*
 * Describes one payment service: its category, name, type, URL, version, icon, package name,
 * market information and an app-link flag. All are Strings starting empty and set only through
 * plain accessors.
 */
package com.fensatra.membership.smart.database.data;

public class UserPaymentServiceData {

    private String CategoryName ; //결제서비스종류명
    private String ServiceName ; //결제서비스명
    private String ServiceType ; //결제서비스분류
    private String ServiceUrl ; // 결제서비스URL
    private String ServiceVersion ; //결제서비스버전
    private String ServiceImage ; //결제서비스아이콘
    private String PackageName ; //결제서비스Package
    private String MarketType ; //결제서비스 마켓 분류
    private String MarketDetail ; //결제서비스 마켓 정보
    /**
     * Starts as "", so it is neither "Y" nor "N" until set, and a check for "Y" treats a new
     * object as not linked.
     */
    private String AppLinkYn ; //앱연동여부 Y/N

    /**
     * All ten fields start as "", so getters return non-null values until a setter is passed null.
     */
    public UserPaymentServiceData(){
        CategoryName = "";
        ServiceName = "";
        ServiceType = "";
        ServiceUrl = "";
        ServiceVersion = "";
        ServiceImage = "";
        PackageName = "";
        MarketType = "";
        MarketDetail = "";
        AppLinkYn = "";
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public String getServiceUrl() {
        return ServiceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        ServiceUrl = serviceUrl;
    }

    public String getServiceVersion() {
        return ServiceVersion;
    }

    public void setServiceVersion(String serviceVersion) {
        ServiceVersion = serviceVersion;
    }

    public String getServiceImage() {
        return ServiceImage;
    }

    public void setServiceImage(String serviceImage) {
        ServiceImage = serviceImage;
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

    public String getAppLinkYn() {
        return AppLinkYn;
    }

    public void setAppLinkYn(String appLinkYn) {
        AppLinkYn = appLinkYn;
    }
}
