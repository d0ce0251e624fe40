/*
 * Carries the barcode string used for in-app payment and the time its validity starts, both raw
 * strings that stay empty until filled.
 */
package com.fensatra.membership.smart.network.data;

public class VPA02Data extends ResultData {
    private String PayBarcode = "";         //App Barcode : 앱 결제시 사용할 App Barcode
    private String BarcodeStartDate = "";   //App Barcode 유효시작시간

    public String getPayBarcode() {
        return PayBarcode;
    }

    public void setPayBarcode(String value) {
        PayBarcode = value;
    }

    public String getBarcodeStartDate() {
        return BarcodeStartDate;
    }

    public void setBarcodeStartDate(String value) {
        BarcodeStartDate = value;
    }
}
