/*
 * Holds seven text fields for a coupon's type, manual, caution, image, usage place, short
 * description and coupon type on top of ResultData. Each starts as an empty string, and the plain
 * getters and setters do no checking, so a stored null comes back as is.
 */
package com.fensatra.membership.smart.network.data;

public class VCQ13Data extends ResultData {


    private String Type = "";
    private String Manual = "";
    private String Caution = "";
    private String ImageUrl = "";
    private String UsePlace = "";
    private String SimpleDesc = "";
    private String CouponType = "";

    public String getType() {
        return Type;
    }

    /**
     * The parameter type differs from the field Type only in case, and Java names are
     * case-sensitive, so the bare Type here is the field.
     */
    public void setType(String type) {
        Type = type;
    }

    public String getManual() {
        return Manual;
    }

    public void setManual(String manual) {
        Manual = manual;
    }

    public String getCaution() {
        return Caution;
    }

    public void setCaution(String caution) {
        Caution = caution;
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

    public String getSimpleDesc() {
        return SimpleDesc;
    }

    public void setSimpleDesc(String simpleDesc) {
        SimpleDesc = simpleDesc;
    }

    public String getCouponType() {
        return CouponType;
    }

    public void setCouponType(String couponType) {
        CouponType = couponType;
    }
}
