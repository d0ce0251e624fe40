/*
 * Carries one nation's name, its application window, and the add-on service's own start and end
 * dates, all as strings.
 */
package com.fensatra.membership.smart.network.data;

public class VOQ02Data extends ResultData {
    /**
     * Fields are package-visible and default to "". The dates stay unparsed, so any check that a
     * start comes before its end needs parsing first, and the empty default will not parse.
     */
    String NationNm = "";       //국가명
    String NationStartDate = "";    //국가신청시작일
    String NationEndDate = "";  //국가신청 종료일
    String StartDate = "";      //부가서비스 시작일
    String EndDate = "";        //부가서비스 종료일

    public String getNationNm() {
        return NationNm;
    }

    public String getNationStartDate() {
        return NationStartDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getNationEndDate() {
        return NationEndDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setNationNm(String value) {
        NationNm = value;
    }

    public void setNationStartDate(String value) {
        NationStartDate = value;
    }

    public void setStartDate(String value) {
        StartDate = value;
    }

    public void setNationEndDate(String value) {
        NationEndDate = value;
    }

    public void setEndDate(String value) {
        EndDate = value;
    }
}
