package com.fensatra.membership.smart.network.data;

/**
 * V멤버쉽 포털 FAQ 상담신청 URL 조회 API (VGQ65)
 * */
public class VGQ65Data extends ResultData {

    /** 상담신청 URL */
    String inquiryUrl = "";
    /**
     * No setter, so only deserialization or code in this package fills inquiryUrl. It stays ""
     * when absent.
     */
    public String getInquiryUrl() {
        return inquiryUrl;
    }
}
