/*
 * Adds one result-message string to what ResultData holds; it reads "" when the reply omits the
 * key.
 */
package com.fensatra.membership.smart.network.data;

public class VCU01Data extends ResultData {

    private String ResultMsg="";    //결과 메시지

    public void setResultMsg(String value) {
        this.ResultMsg = value;
    }

    public String getResultMsg() {
        return ResultMsg;
    }
}
