/*
 * Plain holder for one payment service entry: type, category and service name, URL, version,
 * image, package name, market type and detail, and an app-link flag. It declares no constructor,
 * so every field starts as an empty string and is filled only through the setters, which store
 * values unchecked.
 */
package com.fensatra.membership.smart.database.data;

public class MyPaymentServiceData {

    /** 서비스유형 */
    private String ServiceType = "";
    /** 서비스분류명 */
    private String CategoryName = "";
    /** 서비스명 */
    private String ServiceName = "";
    /** 서비스URL */
    private String ServiceUrl = "";
    /** 서비스버전 */
    private String ServiceVersion = "";
    /** 서비스이미지 */
    private String ServiceImage = "";
    /** 패키지명 */
    private String PackageName = "";
    /** 마켓유형 */
    private String MarketType = "";
    /** 마켓상세 */
    private String MarketDetail = "";
    /** 앱링크여부 */
    private String AppLinkYn = "";


    /**
     * Each getter returns the empty-string initializer until its setter runs. It returns null only
     * if a setter was given null.
     */
    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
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

    /**
     * The package name and market fields are stored independently. Nothing here checks them
     * against the service URL or the app-link flag.
     */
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

    /**
     * The flag is held as a string, and no Y/N check is made on set or get.
     */
    public String getAppLinkYn() {
        return AppLinkYn;
    }

    public void setAppLinkYn(String appLinkYn) {
        AppLinkYn = appLinkYn;
    }
}
