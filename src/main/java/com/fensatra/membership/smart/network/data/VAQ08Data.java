/*
 * Response holding an auth code and a card level, exposed only through getters; both default to
 * empty strings.
 */
package com.fensatra.membership.smart.network.data;

public class VAQ08Data extends ResultData {
    private String MyDataAuthCode  = "";    // MY DATA 인증값
    private String CardLevel = "";  // 카드레벨

    public String getMyDataAuthCode() {
        return MyDataAuthCode;
    }

    public String getCardLevel(){
        return CardLevel;
    }


}
