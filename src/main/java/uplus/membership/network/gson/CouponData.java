/*
 * Gson fills these fields from a JSON object whose data field holds one coupon's id, number, name
 * and end date; CouponsData reuses CouponDetailData for its list.
 */
package uplus.membership.network.gson;

import com.google.gson.annotations.SerializedName;

/**
 * One coupon as the membership web pages read it.
 */
public class CouponData {

    @SerializedName("data") public CouponDetailData mData;

    public class CouponDetailData {
        @SerializedName("couponId") public String mCouponId;
        @SerializedName("couponNo") public String mCouponNo;
        @SerializedName("couponName") public String mCouponName;
        @SerializedName("endDate") public String mEndDate;
    }
}
