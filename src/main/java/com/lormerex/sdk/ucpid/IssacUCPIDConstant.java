/*
 * Holds integer codes shared by the wrappers in this package: digest identifiers passed as
 * macAlgNID, status codes, the items a user can agree to share, and the gender and nationality
 * values read from IssacPERSONINFOV2.
 */
package com.lormerex.sdk.ucpid;

public class IssacUCPIDConstant {

    /**
     * Digest algorithm identifier for SHA-1.
     */
    public static final int NID_SHA1 = 134;

    /**
     * Digest algorithm identifier for SHA-256.
     */
    public static final int NID_SHA256 = 385;

    /**
     * Status codes are grouped by tens and are not declared in numeric order. For example,
     * unableToDecode is 22 while unsupportedVersion is 21, so look values up by name rather than
     * by position.
     */
    public static final int UCPIDStatusCode_okay = 0;
    public static final int UCPIDStatusCode_badRequest = 1;
    public static final int UCPIDStatusCode_tooBusy = 2;
    public static final int UCPIDStatusCode_undefined = 3;
    public static final int UCPIDStatusCode_badStructure = 20;
    public static final int UCPIDStatusCode_unableToDecode = 22;
    public static final int UCPIDStatusCode_unsupportedVersion = 21;
    public static final int UCPIDStatusCode_badSignature = 30;
    public static final int UCPIDStatusCode_notAuthorized = 31;
    public static final int UCPIDStatusCode_invalidSignature = 33;
    public static final int UCPIDStatusCode_unsupportedSignature = 32;
    public static final int UCPIDStatusCode_systemFailure = 40;
    public static final int UCPIDStatusCode_invalidCertificate = 41;
    public static final int UCPIDStatusCode_notAllowedModule = 50;
    public static final int UCPIDStatusCode_suspendedUCPIDService = 42;
    public static final int UCPIDStatusCode_suspendedByIPINAuthority = 43;

    /**
     * Item codes passed one at a time to IssacUCPIDREQUESTINFO.AddUserAgreeInfo and read back
     * through GetUserAgreeInfo.
     */
    public static final int UserAgreeInfo_realName = 0;
    public static final int UserAgreeInfo_gender = 1;
    public static final int UserAgreeInfo_nationalInfo = 2;
    public static final int UserAgreeInfo_birthDate = 3;
    public static final int UserAgreeInfo_ci = 4;

    /**
     * Values to compare with the boxed results of IssacPERSONINFOV2.GetNationalInfo and GetGender.
     */
    public static final int PersonInfoNationalInfo_resident = 0;
    public static final int PersonInfoNationalInfo_foreigner = 1;
    public static final int PersonInfoGender_female = 0;
    public static final int PersonInfoGender_male = 1;
}
