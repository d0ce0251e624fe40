/*
 * Holds one parsed response with six string fields, each starting as "" and set or read only
 * through its own getter and setter. The class interprets none of them.
 */
package com.fensatra.membership.smart.network.data;

public class VMQ29Data extends ResultData {

    /**
     * None of these fields has a documented format here, and a field never set stays "". Test with
     * isEmpty() before treating one as a flag or message.
     */
    private String ExtCardAble = "";
    private String ExtNotiImg = "";
    private String ChkSubInfo = "";
    private String UserInfo = "";
    private String NeedEtc = "";
    private String StatusMessage = "";

    public String getExtCardAble(){
        return this.ExtCardAble;
    }
    public void setExtCardAble(String extCardAble){
        this.ExtCardAble = extCardAble;
    }

    public String getExtNotiImg(){
        return this.ExtNotiImg;
    }
    public void setExtNotiImg(String extNotiImg){
        this.ExtNotiImg = extNotiImg;
    }

    public String getChkSubInfo(){
        return this.ChkSubInfo;
    }
    public void setChkSubInfo(String chkSubInfo){
        this.ChkSubInfo = chkSubInfo;
    }

    public String getUserInfo(){
        return this.UserInfo;
    }
    public void setUserInfo(String userInfo){
        this.UserInfo = userInfo;
    }

    public String getNeedEtc(){
        return this.NeedEtc;
    }
    public void setNeedEtc(String needEtc){
        this.NeedEtc = needEtc;
    }

    public String getStatusMessage(){
        return this.StatusMessage;
    }
    public void setStatusMessage(String statusMessage){
        this.StatusMessage = statusMessage;
    }
}
