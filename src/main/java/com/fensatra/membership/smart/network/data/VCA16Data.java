/*
 * Adds one text field, WaitCouponYn, to ResultData; it defaults to an empty string.
 */
package com.fensatra.membership.smart.network.data;

public class VCA16Data extends ResultData {

	private String WaitCouponYn = "";

	public String getWaitCouponYn() {
		return WaitCouponYn;
	}

	public void setWaitCouponYn(String waitCouponYn) {
		WaitCouponYn = waitCouponYn;
	}
}
