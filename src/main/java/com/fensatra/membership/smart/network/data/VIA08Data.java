/*
 * Pairs a set of request key names with the fields of a member response. The REQ_KEY_ constants
 * are static, so reflective JSON mapping such as Gson's skips them by default; they serve as
 * shared names for request parameters. The instance fields are filled from response keys of the
 * same names and default to empty strings.
 */
package com.fensatra.membership.smart.network.data;

public class VIA08Data extends ResultData{
    /**
     * Each value is the exact key text, case included; changing the spelling or case changes the
     * key callers use.
     */
    public static final String REQ_KEY_NAME = "Name";
    public static final String REQ_KEY_BIRTH = "Birth";
    public static final String REQ_KEY_GENDER = "Gender";
    public static final String REQ_KEY_CERTNUM = "CertNum";
    public static final String REQ_KEY_DAS_SSOKEY = "DasSsoKey";
    public static final String REQ_KEY_IPINAUTHNUM = "IPINAuthNum";
    public static final String REQ_KEY_ADDRESS1 = "Address1";
    public static final String REQ_KEY_ADDRESS2 = "Address2";
    public static final String REQ_KEY_EMAIL = "Email";
    public static final String REQ_KEY_ZIPCODE = "ZipCode";
    public static final String REQ_KEY_PUSHREGID = "PushRegId";
    public static final String REQ_KEY_DAS_KEY = "DasKey";
    public static final String REQ_KEY_EXTOPT_YN = "ExtOptYn";
    public static final String REQ_KEY_TERMSYN = "TermsYn";
    public static final String REQ_KEY_SMSNUM = "SmsNum";
    public static final String REQ_KEY_TERMSID = "TermsId";
    public static final String REQ_KEY_TERMSVERID = "TermsVerId";
    public static final String REQ_KEY_PHONENO = "PhoneNo";
    public static final String REQ_KEY_PHONECORP = "PhoneCorp";
    public static final String REQ_KEY_DASLOGINYN = "DasloginYn";
    public static final String REQ_KEY_VERFICODE = "VerfiCode";
    public static final String REQ_KEY_APPADID = "AppADID";
    public static final String REQ_KEY_PAYJOIN = "PayJoin";
    public static final String REQ_KEY_UPLUSMEMBERSHIPJOIN = "UplusMembershipJoin";
    public static final String REQ_KEY_NATION = "Nation";
    public static final String REQ_KEY_UMEMBERSHIPSMSYN = "UMembershipSMSYn";


    /**
     * Field names act as the JSON keys here, so renaming a field silently stops it from being
     * filled.
     */
    private String Id = "";
    /**
     * Agreement and Yn fields arrive as strings; this class does not restrict them to particular
     * values or convert them to booleans.
     */
    private String AdAgree = "";
    private String LocationAgree1 = "";
    private String LocationAgree2 = "";
    private String MemberStatus = "";
    private String WaitContentKindYn = "";
    private String PayJoinYn = "";
    private String UMembershipJoinYn = "";
    /**
     * The accessors are getCI and setCI, but the key read is Ci, taken from the field name, not
     * from these methods.
     */
    private String Ci = "";
    /**
     * BirthYear and Sex are raw text with no format check.
     */
    private String BirthYear = "";
    private String Sex = "";
    /**
     * SubNo stays empty text when the response omits it.
     */
    private String SubNo = "";

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
    public String getAdAgree() { return AdAgree; }
    public void setAdAgree(String adAgree) { AdAgree = adAgree; }
    public String getLocationAgree1() {
        return LocationAgree1;
    }
    public void setLocationAgree1(String locationAgree1) {
        LocationAgree1 = locationAgree1;
    }
    public String getLocationAgree2() {
        return LocationAgree2;
    }
    public void setLocationAgree2(String locationAgree2) {
        LocationAgree2 = locationAgree2;
    }
    public String getMemberStatus() {
        return MemberStatus;
    }
    public void setMemberStatus(String memberStatus) {
        MemberStatus = memberStatus;
    }
    public String getPayJoinYn() {
        return PayJoinYn;
    }
    public void setPayJoinYn(String payJoinYn) {
        PayJoinYn = payJoinYn;
    }
    public String getUMembershipJoinYn() {
        return UMembershipJoinYn;
    }
    /**
     * The parameter shares the field's name, so this. is needed; without it the assignment would
     * only set the parameter.
     */
    public void setUMembershipJoinYn(String UMembershipJoinYn) {
        this.UMembershipJoinYn = UMembershipJoinYn;
    }
    public String getCI() {
        return Ci;
    }
    public void setCI(String ci) {
        Ci = ci;
    }
    public String getBirthYear() {
        return BirthYear;
    }
    public void setBirthYear(String birthYear) {
        BirthYear = birthYear;
    }
    public String getSex() {
        return Sex;
    }
    public void setSex(String sex) {
        Sex = sex;
    }
    public String getWaitContentKindYn() {
        return WaitContentKindYn;
    }
    public void setWaitContentKindYn(String waitContentKindYn) { WaitContentKindYn = waitContentKindYn; }
    public String getSubNo() {
        return SubNo;
    }
    public void setSubNo(String subNo) {
        SubNo = subNo;
    }
}
