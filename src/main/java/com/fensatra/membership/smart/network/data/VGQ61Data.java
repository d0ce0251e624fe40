/*
 * Holds seven string values of one response, each empty by default, with one plain getter and
 * setter per field. The field names start in lower case and must match the response keys exactly,
 * because fields are bound by name.
 */
package com.fensatra.membership.smart.network.data;

/**
 * M포탈 스플래시 정보 조회 API (VGQ61)
 **/
public class VGQ61Data extends ResultData {

    private String modDate = "";
    public void setModDate(String modDate){  this.modDate = modDate;  }
    public String getModDate() { return modDate; }

    private String endDate = "";
    public String getEndDate() {
        return endDate;
    }
    private String splashUrl = "";
    public String getSplashUrl() {
        return splashUrl;
    }
    private String splashColor = "";
    public String getSplashColor() {
        return splashColor;
    }
    /**
     * Kept as received; nothing here checks this value or compares startDate with endDate, so
     * callers do any flag or date handling.
     */
    private String splashInfoYn = "";
    public String getSplashInfoYn() {
        return splashInfoYn;
    }
    private String startDate = "";
    public String getStartDate() {
        return startDate;
    }


    private String splashId = "";

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    public void setSplashColor(String splashColor) {
        this.splashColor = splashColor;
    }

    public void setSplashInfoYn(String splashInfoYn) {
        this.splashInfoYn = splashInfoYn;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getSplashId() {
        return splashId;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }
}
