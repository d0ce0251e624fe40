/*
 * Coupon type that reuses MyCouponData's map constructor and adds nothing.
 */
package com.fensatra.membership.smart.database.data;

import java.util.HashMap;

public class MyEventCouponData extends MyCouponData {

    public MyEventCouponData(HashMap<String, String> dataMap) {
        super(dataMap);
    }

}
