/*
 * Callback for asking a host to issue a coupon, given its id and list index.
 */
package com.fensatra.membership.smart.ui.coupon;

public interface ICouponActivityCallback {
    void requestIssueCoupon(String couponId, int index);
}
