/*
 * Response holder extending ResultData with two Strings, PayBarcode and BarcodeStartDate, each
 * starting as "" and exposed through plain getters and setters; the start date is kept as text and
 * not parsed.
 */
package com.fensatra.membership.smart.network.data;

/** 결제 바코드 VPQ24 */
public class VPQ24Data extends ResultData {
    private String PayBarcode = "";
    private String BarcodeStartDate = "";

    public String getPayBarcode() {
        return PayBarcode;
    }

    public void setPayBarcode(String payBarcode) {
        PayBarcode = payBarcode;
    }

    public String getBarcodeStartDate() {
        return BarcodeStartDate;
    }

    public void setBarcodeStartDate(String barcodeStartDate) {
        BarcodeStartDate = barcodeStartDate;
    }
}
