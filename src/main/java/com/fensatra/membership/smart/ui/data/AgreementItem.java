/*
 * Models one terms-agreement row for the UI, with a constructor for each of four network content
 * types (VIQ11Data, VIQ24Data, VIQ25Data, VMQ30Data), each copying the fields its type supplies
 * and leaving the rest at their defaults. Only the VIQ11Data constructor reads agreement state:
 * the overall flag and, for advertising terms, four sub-consent flags parsed from a '|'-separated
 * string. The remaining methods read, set, toggle and test those four flags together, so a parent
 * checkbox can be kept in step with its children.
 */
package com.fensatra.membership.smart.ui.data;

import android.text.TextUtils;

import com.fensatra.membership.smart.network.data.VIQ11Data;
import com.fensatra.membership.smart.network.data.VIQ24Data;
import com.fensatra.membership.smart.network.data.VIQ25Data;
import com.fensatra.membership.smart.network.data.VMQ30Data;

import java.util.Arrays;

public class AgreementItem {


    public final static String TYPE_NONE = "00";
    public final static String TYPE_REQUIRED = "10";
    public final static String TYPE_OPTIONAL = "20";


    //유마약관
    public final static String TYPE_SERVICE_UMEMBERSHIP = "20";
    //결제약관
    public final static String TYPE_SERVICE_PAYMENT = "10";
    //광고약관 30
    public final static String TYPE_SERVICE_ADS = "30";
    //위치약관
    public final static String TYPE_SERVICE_LOCATION = "40";

    /**
     * Defaults matter because not every constructor fills every field: the VMQ30Data constructor
     * leaves termsType and serviceTermsType empty, and only the VIQ11Data constructor sets
     * termsMYn.
     */
    private String termsId = "";
    private String termsMYn = "";
    private String termsName = "";
    private String termsType = "";
    private String serviceTermsType = "";
    private boolean userTermsYn;//네트워크에서 돌아온 값.
    private boolean isRequered;
    /**
     * Starts true and changes only in the VIQ24Data constructor, since there is no setter.
     */
    private boolean isEnabled = true;

    /**
     * The four advertising sub-consent flags, addressed by index 0 to 3 in the toggle and check
     * methods below.
     */
    private boolean SubTerms1Yn = false;
    private boolean SubTerms2Yn = false;
    private boolean SubTerms3Yn = false;
    private boolean SubTerms4Yn = false;

    private boolean[] adSubTerms = new boolean[4];


    /**
     * @param subTermsYn    '|'로 구분된 광고 세부 약관 동의값
     * @param isOnlyService true이면 동의값을 읽지 않음
     */
    public AgreementItem(VIQ11Data.Item.ContentsItem data, String subTermsYn,
                         boolean isRequered, boolean isOnlyService) {
        this.termsId = data.getTermsId();
        this.termsMYn = data.getTermsMYn();
        this.termsName = data.getTermsName();
        this.termsType = data.getTermsType();
        this.serviceTermsType = data.getServiceTermsType();

        boolean[] subTerms = new boolean[4];
        Arrays.fill(subTerms, false);

        // With isOnlyService set, userTermsYn and all four sub-consent flags keep their false
        // defaults.
        if (!isOnlyService) {
            this.userTermsYn = "Y".equals(data.getUserTermsYn());

            // Sub-consents are parsed only when the service terms type is "30"; for any other type
            // the flags stay false even if subTermsYn has content.
            if (TYPE_SERVICE_ADS.equals(data.getServiceTermsType())) {
                if (!TextUtils.isEmpty(subTermsYn)) {
                    // The split pattern is a regex, hence the escaped pipe; for example "Y|N|Y"
                    // gives true, false, true for positions 0 to 2 and leaves position 3 false.
                    String[] subTermsYnValue = TextUtils.split(subTermsYn, "\\|");
                    int idx = 0;
                    for (String subChkYn : subTermsYnValue) {
                        // Entries beyond the fourth are ignored, and any piece other than exactly
                        // "Y", including an empty one, counts as not agreed.
                        if (idx >= 4) {
                            break;
                        }
                        if ("Y".equals(subChkYn)) {
                            subTerms[idx] = true;
                        }
                        idx++;
                    }
                }
            }

            SubTerms1Yn = subTerms[0];
            SubTerms2Yn = subTerms[1];
            SubTerms3Yn = subTerms[2];
            SubTerms4Yn = subTerms[3];
        }

        this.isRequered = isRequered;
    }

    /**
     * @param isAgree 활성화 여부
     */
    public AgreementItem(VIQ24Data.Item.ContentsItem data, boolean isAgree) {
        this.termsId = data.getTermsId();
        this.termsName = data.getTermsName();
        this.termsType = data.getTermsType();
        this.serviceTermsType = data.getServiceTermsType();
        // Entries from this source are never required; isAgree here controls whether the row is
        // enabled.
        this.isRequered = Boolean.FALSE;
        this.isEnabled = isAgree;
    }

    /**
     * @param isAgree 필수 약관 여부
     */
    public AgreementItem(VIQ25Data.Item.ContentsItem data, boolean isAgree) {
        this.termsId = data.getTermsId();
        this.termsName = data.getTermsName();
        this.termsType = data.getTermsType();
        this.serviceTermsType = data.getServiceTermsType();
        // Here isAgree marks the row as required, while isEnabled keeps its true default.
        this.isRequered = isAgree;
    }


    /**
     * 제휴몰 가입 약관 정보.
     *
     * @param isAgree 필수 약관 여부
     */
    public AgreementItem(VMQ30Data.Item.ContentsItem data, boolean isAgree) {
        // Only id and name are copied, so termsType, serviceTermsType and termsMYn stay empty and
        // no agreement flags are set.
        this.termsId = data.getTermsId();
        this.termsName = data.getTermsName();
        this.isRequered = isAgree;
    }


    public String getTermsId() {
        return termsId;
    }

    public void setTermsId(String termsId) {
        this.termsId = termsId;
    }

    public String getTermsMYn() {
        return termsMYn;
    }

    public void setTermsMYn(String termsMYn) {
        this.termsMYn = termsMYn;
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

    public String getServiceTermsType() {
        return serviceTermsType;
    }

    public void setServiceTermsType(String serviceTermsType) {
        this.serviceTermsType = serviceTermsType;
    }

    public boolean isUserTermsYn() {
        return userTermsYn;
    }

    public void setUserTermsYn(boolean userTermsYn) {
        this.userTermsYn = userTermsYn;
    }

    public boolean isRequered() {
        return isRequered;
    }

    public void setRequered(boolean requered) {
        isRequered = requered;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isSubTerms1Yn() {
        return SubTerms1Yn;
    }

    public boolean isSubTerms2Yn() {
        return SubTerms2Yn;
    }

    public boolean isSubTerms3Yn() {
        return SubTerms3Yn;
    }

    public boolean isSubTerms4Yn() {
        return SubTerms4Yn;
    }

    public void setSubTerms1Yn(boolean subTerms1Yn) {
        SubTerms1Yn = subTerms1Yn;
    }

    public void setSubTerms2Yn(boolean subTerms2Yn) {
        SubTerms2Yn = subTerms2Yn;
    }

    public void setSubTerms3Yn(boolean subTerms3Yn) {
        SubTerms3Yn = subTerms3Yn;
    }

    public void setSubTerms4Yn(boolean subTerms4Yn) {
        SubTerms4Yn = subTerms4Yn;
    }

    public boolean isSubTermsAllN() {
        return (!SubTerms1Yn && !SubTerms2Yn && !SubTerms3Yn && !SubTerms4Yn);
    }

    public boolean isSubTermsAllY() {
        return (SubTerms1Yn && SubTerms2Yn && SubTerms3Yn && SubTerms4Yn);
    }

    /**
     * Works on a copy of the four flags with position idx inverted, so no field changes, and
     * returns true when at least one would be false after that toggle. With all four true and idx
     * 2, the copy is true, true, false, true and the result is true. An idx outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean isSubTermAllNAfter(int idx) {
        boolean checker[] = new boolean[]{SubTerms1Yn, SubTerms2Yn,
                SubTerms3Yn, SubTerms4Yn};
        checker[idx] = !checker[idx];
        return (!checker[0] || !checker[1] || !checker[2] || !checker[3]);
    }

    public void setAllSubTermUserYn(boolean userYn) {
        setSubTerms1Yn(userYn);
        setSubTerms2Yn(userYn);
        setSubTerms3Yn(userYn);
        setSubTerms4Yn(userYn);
    }

    /**
     * Inverts one flag by position; an idx outside 0 to 3 matches no case and changes nothing.
     */
    public void setToggleAdSubTermUserYn(int idx) {
        switch (idx) {
            case 0:
                this.setSubTerms1Yn(!isSubTerms1Yn());
                break;
            case 1:
                this.setSubTerms2Yn(!isSubTerms2Yn());
                break;
            case 2:
                this.setSubTerms3Yn(!isSubTerms3Yn());
                break;
            case 3:
                this.setSubTerms4Yn(!isSubTerms4Yn());
                break;
        }
    }

}
