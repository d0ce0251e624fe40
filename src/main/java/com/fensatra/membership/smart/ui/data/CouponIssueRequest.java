/*
 * Builds the acknowledgement parameters for a coupon issue request. The caller fills the coupon,
 * key and stamp fields and the inherited ack and event fields, then calls getRequestAckParam to
 * copy them into a new RequestParams body.
 */
package com.fensatra.membership.smart.ui.data;

import android.content.Context;

import com.fensatra.membership.smart.network.RequestParams;

public class CouponIssueRequest extends ApplyRequest {
    /** 쿠폰 ID **/
    public static final String REQ_KEY_COUPONID = "CouponId";
    /** 쿠폰 발행키 **/
    public static final String REQ_KEY_COUPONKEY = "CouponKey";
    /** 스탬프 ID **/
    public static final String REQ_KEY_STAMPID = "StampId";

    /**
     *     coupon ID
     */
    public String CouponId;
    /**
     * 쿠폰발행 KEY
     */
    public String CouponKey;
    /**
     *    스탬프 ID
     */
    public String StampId;



    /**
     * Yields null; only the acknowledgement path produces parameters here.
     */
    @Override
    public RequestParams getRequestParam(Context context) {
        return null;
    }

    /**
     * Also yields null, whatever header name is given.
     */
    @Override
    public RequestParams getRequestParam(Context context, String sReqHeaderName) {
        return null;
    }

    @Override
    public RequestParams getRequestAckParam(Context context) {
        // Replaces any earlier ackParams, so each call starts from an empty body and also keeps
        // the result on the inherited field.
        ackParams = new RequestParams(context);

        addBody(ackParams, REQ_KEY_COUPONID, CouponId);
        addBody(ackParams, REQ_KEY_COUPONKEY, CouponKey);
        addBody(ackParams, REQ_KEY_STAMPID, StampId);
        // Ack, EventId and EventPath are inherited fields and go under literal keys rather than
        // constants.
        addBody(ackParams, "Ack", Ack);
        addBody(ackParams, "EventId", EventId);
        addBody(ackParams, "EventPath", EventPath);

        return ackParams;
    }
}
