/*
 * Carries the VGQ30 reply as five String fields, each defaulting to "". Its toString() appends
 * those fields after the parent's own toString() output.
 */
package com.fensatra.membership.smart.network.data;

/**
 * [APP/에이전트] 광고 / 위치정보 동의 상태
 */
public class VGQ30Data extends ResultData {

    private String AdAgree = "";
    private String LocationAgree1 = "";
    private String LocationAgree2 = "";
    private String LocationTermsId = "";
    private String LocationTermsYn = "";

    public String getAdAgree() {
        return AdAgree;
    }

    public void setAdAgree(String adAgree) {
        AdAgree = adAgree;
    }

    public String getLocationAgree1() {
        return LocationAgree1;
    }

    public void setLocationAgree1(String state) {
        LocationAgree1 = state;
    }

    public String getLocationAgree2() {
        return LocationAgree2;
    }

    public void setLocationAgree2(String state) {
        LocationAgree2 = state;
    }

    public String getLocationTermsId() {
        return LocationTermsId;
    }

    public void setLocationTermsId(String locationTermsId) {
        LocationTermsId = locationTermsId;
    }

    public String getLocationTermsYn() {
        return LocationTermsYn;
    }

    public void setLocationTermsYn(String locationTermsYn) {
        LocationTermsYn = locationTermsYn;
    }

    /**
     * Fields are printed in a different order from their declaration, starting with
     * LocationTermsYn. With every field at its default, the appended part reads
     * 'VGQ30Data{LocationTermsYn='', LocationTermsId='', AdAgree='', LocationAgree1='',
     * LocationAgree2=''}. The leading quote joins it straight onto the parent's text.
     */
    @Override
    public String toString() {
        return super.toString() + "'VGQ30Data{" +
                "LocationTermsYn='" + LocationTermsYn + '\'' +
                ", LocationTermsId='" + LocationTermsId + '\'' +
                ", AdAgree='" +AdAgree + '\'' +
                ", LocationAgree1='" +LocationAgree1 + '\'' +
                ", LocationAgree2='" +LocationAgree2 + '\'' +
                '}';
    }
}
