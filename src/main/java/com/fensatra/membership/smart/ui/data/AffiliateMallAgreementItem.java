/*
 * Holds one affiliate-mall terms entry built from a VMQ30Data content item, with the terms type
 * and yack type supplied by the caller rather than read from the data. The agreement flag
 * userTermsYn starts false and changes only through its setter, so a screen can record the user's
 * choice on the same object it displays.
 */
package com.fensatra.membership.smart.ui.data;

import com.fensatra.membership.smart.network.data.VMQ30Data;

public class AffiliateMallAgreementItem {


    public final static String TYPE_NONE = "00";
    public final static String TYPE_REQUIRED = "10";
    public final static String TYPE_OPTIONAL = "20";

    public final static String TYPE_YACK_MEMBERSHIP = "01";
    public final static String TYPE_YACK_MALL = "02";

    /**
     * The constructor assigns all four of these fields, so the empty-string defaults never survive
     * construction.
     */
    private String termsId = "";
    private String termsName = "";
    private String termsType = "";
    private String yackType = "";
    private boolean userTermsYn;


    public AffiliateMallAgreementItem(VMQ30Data.Item.ContentsItem data, String termsType, String yackType) {
        this.termsId = data.getTermsId();
        this.termsName = data.getTermsName();
        this.yackType = yackType;
        this.termsType = termsType;
    }

    public String getTermsId() {
        return termsId;
    }

    public void setTermsId(String termsId) {
        this.termsId = termsId;
    }

    public String getTermsName() {
        return termsName;
    }

    public void setTermsName(String termsName) {
        this.termsName = termsName;
    }

    public String getTermsType() {
        return termsType;
    }

    public void setTermsType(String termsType) {
        this.termsType = termsType;
    }

    public String getYackType() {
        return yackType;
    }

    public void setYackType(String yackType) {
        this.yackType = yackType;
    }


    public boolean isUserTermsYn() {
        return userTermsYn;
    }

    public void setUserTermsYn(boolean userTermsYn) {
        this.userTermsYn = userTermsYn;
    }
}
