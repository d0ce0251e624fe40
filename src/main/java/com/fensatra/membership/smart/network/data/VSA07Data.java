/*
 * Response holder extending ResultData with five String fields: three counts, TotalCount, UseCount
 * and UnitCount, plus CompleteType and CouponId. All start as "", so Integer.parseInt on an unset
 * count throws NumberFormatException; callers must check for empty text before any arithmetic on
 * these values.
 */
package com.fensatra.membership.smart.network.data;

//쿠폰 뽑기권 사용 결과
public class VSA07Data extends ResultData {
    private String TotalCount = "";
    private String UseCount = "";
    private String UnitCount = "";

    private String CompleteType = "";
    private String CouponId = "";

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getUseCount() {
        return UseCount;
    }

    public void setUseCount(String useCount) {
        UseCount = useCount;
    }

    public String getUnitCount() {
        return UnitCount;
    }

    public void setUnitCount(String unitCount) {
        UnitCount = unitCount;
    }

    public String getCompleteType() {
        return CompleteType;
    }

    public void setCompleteType(String completeType) {
        CompleteType = completeType;
    }

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String couponId) {
        CouponId = couponId;
    }
}
