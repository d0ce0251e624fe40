/*
 * Reports whether an OTP password is registered, along with an applet sequence, a key and a key
 * version. The three strings start empty and the version starts at 0.
 */
package com.fensatra.membership.smart.network.data;

public class VPQ16Data extends ResultData {
    // OTP 비밀번호 등록 여부 체크
    private String PasswordYn = "";    //OTP 비밀번호 등록여부
    private String EncSeq = "";        //OTP Applet Seq
    private String EncKey = "";        //OTP Applet Key
    /**
     * The only non-string field here. It defaults to 0, so an unset version cannot be told apart
     * from an actual version of 0.
     */
    private int AppletKeyVersion = 0;     // Key 버젼


    public String getPasswordYn() {
        return PasswordYn;
    }

    public void setPasswordYn(String value) {
        PasswordYn = value;
    }

    public String getEncSeq() {
        return EncSeq;
    }

    public void setEncSeq(String value) {
        EncSeq = value;
    }

    public String getEncKey() {
        return EncKey;
    }

    public void setEncKey(String value) {
        EncKey = value;
    }

    public int getAppletKeyVersion() {
        return AppletKeyVersion;
    }

    public void setAppletKeyVersion(int appletKeyVersion) {
        AppletKeyVersion = appletKeyVersion;
    }
}
