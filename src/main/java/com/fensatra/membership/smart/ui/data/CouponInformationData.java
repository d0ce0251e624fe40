/*
 * Holds five description texts for a coupon's detail view: validity period, linked-page condition,
 * usable stores, refund condition and merchant contact. The values are filled from either of two
 * response types and passed between Android components as a Parcelable. There is no no-argument
 * constructor, so instances come only from a response or from a Parcel. Both response constructors
 * copy the same five values through the setters, and the Parcel constructor and writeToParcel read
 * and write them in one fixed order.
 */
package com.fensatra.membership.smart.ui.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fensatra.membership.smart.network.data.VCS07Data;
import com.fensatra.membership.smart.network.data.VCS08Data;

/**
 * [ Data ] 쿠폰 상세 정보 데이터를 담는다.
 */
public class CouponInformationData implements Parcelable {
    /**
     * 유효기간 설명 / 만료일 설명
     */
    private String PeriodDesc = "";
    /**
     * 연결페이지 호출 조건
     */
    private String ManualConditionDesc = "";
    /**
     * 사용가능매장
     */
    private String UsePlaceDesc = "";
    /**
     * 환불 처리시 조건
     */
    private String RefundConditionDesc = "";
    /**
     * 가맹점 문의처
     */
    private String CallsDesc = "";

    /**
     * Reads in the order writeToParcel writes: period, manual condition, use place, refund
     * condition, calls. Both sequences must change together, or values land in the wrong fields.
     */
    protected CouponInformationData(Parcel in) {
        PeriodDesc = in.readString();
        ManualConditionDesc = in.readString();
        UsePlaceDesc = in.readString();
        RefundConditionDesc = in.readString();
        CallsDesc = in.readString();
    }

    /**
     * Values are taken as the response returns them, so a null there is stored as null and
     * replaces the empty initial value.
     */
    public CouponInformationData(VCS07Data couponInformationData) {
        setPeriodDesc(couponInformationData.getPeriodDesc());
        setManualConditionDesc(couponInformationData.getManualConditionDesc());
        setUsePlaceDesc(couponInformationData.getUsePlaceDesc());
        setRefundConditionDesc(couponInformationData.getRefundConditionDesc());
        setCallsDesc(couponInformationData.getCallsDesc());
    }
    /**
     * Performs the same five copies as the VCS07Data constructor, so readers get the same fields
     * whichever of the two responses was received.
     */
    public CouponInformationData(VCS08Data couponInformationData) {
        setPeriodDesc(couponInformationData.getPeriodDesc());
        setManualConditionDesc(couponInformationData.getManualConditionDesc());
        setUsePlaceDesc(couponInformationData.getUsePlaceDesc());
        setRefundConditionDesc(couponInformationData.getRefundConditionDesc());
        setCallsDesc(couponInformationData.getCallsDesc());
    }

    public static final Creator<CouponInformationData> CREATOR = new Creator<CouponInformationData>() {
        @Override
        public CouponInformationData createFromParcel(Parcel in) {
            return new CouponInformationData(in);
        }

        @Override
        public CouponInformationData[] newArray(int size) {
            return new CouponInformationData[size];
        }
    };

    public String getPeriodDesc() {
        return PeriodDesc;
    }

    public void setPeriodDesc(String periodDesc) {
        PeriodDesc = periodDesc;
    }

    public String getManualConditionDesc() {
        return ManualConditionDesc;
    }

    public void setManualConditionDesc(String manualConditionDesc) {
        ManualConditionDesc = manualConditionDesc;
    }


    public String getUsePlaceDesc() {
        return UsePlaceDesc;
    }

    public void setUsePlaceDesc(String usePlaceDesc) {
        UsePlaceDesc = usePlaceDesc;
    }

    public String getRefundConditionDesc() {
        return RefundConditionDesc;
    }

    public void setRefundConditionDesc(String refundConditionDesc) {
        RefundConditionDesc = refundConditionDesc;
    }

    public String getCallsDesc() {
        return CallsDesc;
    }

    public void setCallsDesc(String callsDesc) {
        CallsDesc = callsDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the Parcel layout that the protected constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PeriodDesc);
        dest.writeString(ManualConditionDesc);
        dest.writeString(UsePlaceDesc);
        dest.writeString(RefundConditionDesc);
        dest.writeString(CallsDesc);
    }
}
