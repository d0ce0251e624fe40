/*
 * Defines the request key name used for the add-on service code.
 */
package com.fensatra.membership.smart.network.data;

public class VOA02Data extends ResultData {

    public static final String REQ_KEY_OPTSVCCODE = "OptSvcCode"; //부가서비스 코드
}
