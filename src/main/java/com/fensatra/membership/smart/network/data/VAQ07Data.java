/*
 * Holds a response token and copies it into UPreference on request.
 */
package com.fensatra.membership.smart.network.data;

import android.text.TextUtils;

import com.fensatra.membership.smart.preference.UPreference;

public class VAQ07Data extends ResultData {
    private String TokenKey  = "";    // 전달 MSP 토큰값

    public void setTokenKey(String TokenKey) {
        this.TokenKey = TokenKey;
    }

    public String getTokenKey() {
        return TokenKey;
    }

    public void refreshTokenValue(){
        // Null or empty tokens skip the write, keeping the stored value.
        if (!TextUtils.isEmpty(TokenKey)){
            UPreference.getInstance().setMsp(TokenKey,false);
        }
    }
}
