package uplus.membership.network.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The coupons held, as the membership web pages read the list.
 */
public class CouponsData {
    @SerializedName("coupCnt") public int mCoupCnt;
    @SerializedName("data") public List<CouponData.CouponDetailData> mData;
}
